/*
 * Keeps a six-entry list of decode options in step with a bit mask on the device. The UI gets the
 * list from getQ5sDecodeItem, which must run before replies or configureDecodeState can use it.
 * The UI toggles entries with deocdeItemCheck and sends them with configureDecodeState. A query
 * sends one command, and a 417 reply rewrites the checked flags and notifies the listener. In both
 * directions the first list entry maps to the highest used bit.
 */
package com.telrizo.controlmoduel.model.q5sController.model;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.q5sController.bean.Q5sCommand;
import com.telrizo.controlmoduel.model.q5sController.bean.Q5sDecodeItem;
import com.telrizo.controlmoduel.model.q5sController.listener.Q5sDecodeListener;
import com.telrizo.controlmoduel.utils.BTR3Utils;

import java.util.ArrayList;
import java.util.List;

public class Q5sDecodeModel extends Q5sModel<Q5sDecodeListener> {
    private static final String TAG = Q5sDecodeModel.class.getSimpleName();
    /**
     * Created lazily by getQ5sDecodeItem and null until then.
     */
    private List<Q5sDecodeItem> itemList;
    private static final int[] queryArray = {0x07};

    public Q5sDecodeModel(Q5sDecodeListener q5sListener, CommMSGController controller, boolean isQ5sTc) {
        super(q5sListener, controller, isQ5sTc);
    }

    @Override
    public void queryCommand() {
        cachedThreadPool.execute(queryState);

    }

    private Runnable queryState = new Runnable() {
        @Override
        public void run() {
            try {
                for (int command : queryArray) {
                    sendCommand(command, new byte[0]);
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public void handleCommandMsg(String msg) {
        try {
            Q5sCommand command = getCommand(msg);
            if (checkCommand(command)) {
                if (checkListener()) {
                    switch (command.commandType) {
                        case "417":
                            // The hex payload is turned into a string of bit characters through
                            // BTR3Utils. The first two characters are dropped, and the rest must
                            // match the item count, one per entry.
                            String data = BTR3Utils.bytes2BinaryStr(BTR3Utils.HexStringToBinary(command.payLoadMsg));
                            String decodeStatusStr = data.substring(2);
                            char[] decodeStatus = decodeStatusStr.toCharArray();
                            updateDecodeItem(decodeStatus);
                            if (!checkListener()) {
                                break;
                            }
                            // The listener is called even when updateDecodeItem skipped the update
                            // because of a null list or a length mismatch.
                            q5sListener.onUpdateDecodeSelection();
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 返回解码UI数据列表
     */
    public List<Q5sDecodeItem> getQ5sDecodeItem() {
        // Title order fixes the bit positions: HWA maps to the highest of the six bits and SBC to
        // the lowest.
        String[] title = {"HWA", "LDAC", "aptx-HD", "aptx-LL", "AAC", "SBC"};
        // Built only once, so later calls return the same list, whose flags both replies and the
        // UI change.
        if (itemList == null) {
            itemList = new ArrayList<>();
            for (String s : title) {
                Q5sDecodeItem item = new Q5sDecodeItem(s, false);
                itemList.add(item);
            }
        }
        return itemList;
    }

    /**
     * UI修改列表对应位置的选中状态
     *
     * @param index   修改图标的索引
     * @param checked 修改图标的选中状态
     */
    public void deocdeItemCheck(int index, boolean checked) {
        // Calls made before the list exists, or with an index out of range, change nothing.
        if (itemList == null) {
            return;
        }
        if (index >= 0 && index < itemList.size()) {
            itemList.get(index).setChecked(checked);
        }
    }

    /**
     * 配置解码状态（列表和命令内容）
     */
    public void configureDecodeState() {
        // Item j adds 2 to the power (size - j - 1). With six items, checking items 0 and 5 gives
        // 32 + 1 = 33, sent as one byte with command 0x05. This needs itemList already built;
        // otherwise the loop throws NullPointerException.
        int value = 0;
        for (int j = 0; j < itemList.size(); j++) {
            Q5sDecodeItem item = itemList.get(j);
            if (item != null) {
                if (item.isChecked()) {
                    int quotient = 1;
                    for (int i = 0; i < itemList.size() - j - 1; i++) {
                        quotient = quotient << 1;
                    }
                    value += quotient;
                }
            }
        }
        byte[] data = new byte[]{(byte) value};
        sendCommand(0x05, data);
    }

    /**
     * 根据读取的bit数组，keep列表的选中状态
     */
    private void updateDecodeItem(char[] status) {
        // A length mismatch leaves every flag unchanged instead of setting a partial state.
        if (itemList == null || itemList.size() != status.length) {
            return;
        }

        for (int i = 0; i < itemList.size(); i++) {
            Q5sDecodeItem item = itemList.get(i);
            // Item i reads char i, so the first char (highest bit) sets the first item.
            item.setChecked(status[i] == '1');
        }
    }

}
