package viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrizo.controlmoduel.model.universal.bean.UIAmbientSoundMsg;
import com.telrizo.controlmoduel.model.universal.bean.UIBaseMsg;
import com.telrizo.controlmoduel.model.universal.bean.UICombinationsMsg;
import com.telrizo.controlmoduel.model.universal.bean.UISwitchMsg;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.UniversalConfig;
import controller.DeviceController;
import protocol.ProtocolConfig;

/** State of the universal device screen: the device's features, its items, its events and the title. */
public class UniversalViewModel extends ControlViewModel<UniversalConfig> {
    public UniversalConfig device = new UniversalConfig();
    public final ItemController items = new ItemController();
    public final MutableLiveData<Boolean> connectSuccessEvent = new MutableLiveData<>();
    public final MutableLiveData<Object> open15SettingEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> resetSuccessEvent = new MutableLiveData<>();
    public final MutableLiveData<String> title = new MutableLiveData<>();

    public UniversalViewModel(Application application) {
        super(application);
        deviceController = items;
        try (Reader reader = new InputStreamReader(application.getAssets().open("universal/items.json"))) {
            items.load(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (UIBaseMsg item : items.items) {
            if (item instanceof UIAmbientSoundMsg) device.features.supportAmbient = true;
        }
        // the control page's reset takes its command from the map's group "01" (NewBaseDeviceActivity)
        device.features.supportOption = items.protocolConfig.commandMap.containsKey("01");
    }

    public void setTitle(String text) {
        title.setValue(text);
    }

    /**
     * The device's items (the data file's UI*Msg beans, msgClass naming the bean; a combination's
     * uiList read the same way) and its protocol (frame version, command map). Each item's value, as
     * the device answers its getCommand, is published on values under that command: a switch's as a
     * Boolean, an ambient sound's as its payload's hex (mode, level), any other as an Integer.
     */
    public static final class ItemController extends DeviceController<UniversalConfig> {
        public final List<UIBaseMsg> items = new ArrayList<>();
        public final Map<Integer, UIBaseMsg> queries = new HashMap<>();
        public final Map<Integer, MutableLiveData<Object>> values = new HashMap<>();

        public void load(JsonObject json) {
            Gson gson = new Gson();
            protocolConfig = gson.fromJson(json, ProtocolConfig.class);
            for (JsonElement element : json.getAsJsonArray("items")) {
                UIBaseMsg item = item(gson, element);
                if (item != null) items.add(item);
            }
        }

        /** The element's bean, or null for a bean this app does not have. */
        private UIBaseMsg item(Gson gson, JsonElement element) {
            Class<?> type;
            try {
                type = Class.forName(UIBaseMsg.class.getPackage().getName() + "." + gson.fromJson(element, UIBaseMsg.class).msgClass);
            } catch (ClassNotFoundException e) {
                return null;
            }
            UIBaseMsg item = (UIBaseMsg) gson.fromJson(element, type);
            if (item instanceof UICombinationsMsg) {
                List<UIBaseMsg> list = new ArrayList<>();
                for (JsonElement part : element.getAsJsonObject().getAsJsonArray("uiList")) {
                    UIBaseMsg partItem = item(gson, part);
                    if (partItem != null) list.add(partItem);
                }
                ((UICombinationsMsg) item).uiList = list;
            }
            JsonElement getCommand = element.getAsJsonObject().get("getCommand");
            if (getCommand != null) {
                queries.put(getCommand.getAsInt(), item);
                values.put(getCommand.getAsInt(), new MutableLiveData<>());
            }
            return item;
        }

        /** Asks the device for each item's value. */
        public void query() {
            for (Integer command : queries.keySet()) {
                sendCommand(command, new byte[0]);
            }
            sendPending();
        }

        /** The rows redraw from values, so no state is published (it would have the tab ask again). */
        @Override
        public boolean handleResponse(int command, String payload) {
            super.handleResponse(command, payload);
            UIBaseMsg item = queries.get(command);
            if (item != null && payload.length() >= 2) {
                int value = Integer.parseInt(payload.substring(0, 2), 16);
                values.get(command).postValue(item instanceof UISwitchMsg ? (Object) (value != 0)
                        : item instanceof UIAmbientSoundMsg ? payload : value);
            }
            return false;
        }
    }
}
