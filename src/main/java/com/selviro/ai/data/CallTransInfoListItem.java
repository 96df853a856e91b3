package com.selviro.ai.data;

public class CallTransInfoListItem {
}
