package com.selviro.ai.data.response;

public class ResponseCode {
}
