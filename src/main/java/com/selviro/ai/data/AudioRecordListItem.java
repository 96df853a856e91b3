package com.selviro.ai.data;

public class AudioRecordListItem {
}
