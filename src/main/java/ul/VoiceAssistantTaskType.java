package ul;

/** What a voice command does: a built-in action by task code, or opening a screen. */
public enum VoiceAssistantTaskType {
    COMMON, JUMP_ACTIVITY
}
