/*
 * Marker listener that adds nothing beyond the query start and end callbacks.
 */
package com.telrizo.controlmoduel.model.btr5control.listener;

public interface Btr5MoreListener extends Btr5Listener{

    //目前暂无需要和界面交互的操作
}
