package com.selviro.ai.database.entity;

public class CallTransInfoEntity {
}
