/*
 * Lists connection and initialization stages, each with a fixed integer code from getValue, where
 * SUCCESS and FAILED use 99 and 100.
 */
package app.bluetooth;

/**
 * 连接状态枚举
 */
public enum ConnectionState {
    //连接
    CONNECTING(0),
    //已连接
    CONNECTED(1),
    //初始化中
    INITIALIZING(2),
    //初始化完成
    INITIALIZED(3),
    //连接失败
    CONNECTION_FAILED(4),
    //初始化失败
    INITIALIZATION_FAILED(5),
    //已断开
    DISCONNECTED(6),
    SUCCESS(99),
    FAILED(100);

    private final int value;

    ConnectionState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
