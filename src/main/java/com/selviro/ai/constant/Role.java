package com.selviro.ai.constant;

public class Role {
}
