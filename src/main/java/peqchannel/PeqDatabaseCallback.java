/*
 * Serves the Dart side's PEQ calls from the EQ database. Each call creates its own database
 * manager, converts between PEQ rows and id/name/values maps, and answers on result. JSON argument
 * errors come back as ARG_ERROR.
 */
package peqchannel;

import com.telrizo.control.db.bean.EqualizerValue;
import com.telrizo.control.db.util.EqualizerValueDBmanager;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the Dart side's PEQ calls from the EQ database (EQUALIZER_VALUE). A PEQ is a map (or its
 * JSON text) of id, name and values, the ten gains 31 Hz..16 kHz. getPeqList and getLocalPeqList
 * answer every PEQ; savePeq updates a PEQ by id; saveNewPeq adds one and answers its id; deletePeq
 * removes a PEQ the user added (the nine presets stay).
 */
public class PeqDatabaseCallback implements PeqCallback {
    /**
     * Ids 0 to 8 are the presets, and ids of added PEQs start here.
     */
    public static final int PRESETS = 9;

    @Override
    public void onPeqCall(String method, Object arguments, MethodChannel.Result result) {
        EqualizerValueDBmanager db = new EqualizerValueDBmanager();
        try {
            switch (method) {
                case "getPeqList":
                case "getLocalPeqList":
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (EqualizerValue value : db.loadAll()) list.add(toMap(value));
                    result.success(list);
                    return;
                case "savePeq": {
                    JSONObject peq = json(arguments);
                    // A missing or non-numeric id throws JSONException and is answered as
                    // ARG_ERROR.
                    EqualizerValue value = db.selectByPrimaryKey(peq.getLong("id"));
                    if (value == null) {
                        result.error("NOT_FOUND", "no PEQ " + peq.getLong("id"), null);
                        return;
                    }
                    // The answer is whatever db.update returns; an absent name or values array
                    // leaves the stored ones as they are.
                    result.success(db.update(fill(value, peq)));
                    return;
                }
                case "saveNewPeq": {
                    long id = PRESETS;
                    // The new id is one past the highest stored id but never below 9: with ids
                    // 0..8 and 12 stored it is 13, and with only the presets it is 9.
                    for (EqualizerValue value : db.loadAll()) id = Math.max(id, value.getId() + 1);
                    EqualizerValue value = fill(new EqualizerValue(id), json(arguments));
                    // Null is answered when the insert reports failure.
                    result.success(db.insert(value) ? id : null);
                    return;
                }
                case "deletePeq": {
                    long id = json(arguments).getLong("id");
                    if (id < PRESETS) {
                        result.error("PRESET", "preset " + id + " can't be deleted", null);
                        return;
                    }
                    result.success(db.deleteByKey(id));
                    return;
                }
                default:
                    result.notImplemented();
            }
        } catch (JSONException e) {
            result.error("ARG_ERROR", e.getMessage(), null);
        }
    }

    private static JSONObject json(Object arguments) throws JSONException {
        // A Map argument is read directly; anything else is parsed as JSON text from its
        // String.valueOf form.
        return arguments instanceof Map ? new JSONObject((Map<?, ?>) arguments) : new JSONObject(String.valueOf(arguments));
    }

    private static EqualizerValue fill(EqualizerValue value, JSONObject peq) throws JSONException {
        value.setName(peq.optString("name", value.getName()));
        // a new PEQ must bring its values
        JSONArray v = value.getV31() == null ? peq.getJSONArray("values") : peq.optJSONArray("values");
        if (v == null) return value;
        // Elements 0 to 9 go to 31 Hz up to 16 kHz; an array with fewer than ten elements throws
        // JSONException.
        value.setV31((float) v.getDouble(0));
        value.setV62((float) v.getDouble(1));
        value.setV125((float) v.getDouble(2));
        value.setV250((float) v.getDouble(3));
        value.setV500((float) v.getDouble(4));
        value.setV1k((float) v.getDouble(5));
        value.setV2k((float) v.getDouble(6));
        value.setV4k((float) v.getDouble(7));
        value.setV8k((float) v.getDouble(8));
        value.setV16k((float) v.getDouble(9));
        return value;
    }

    private static Map<String, Object> toMap(EqualizerValue value) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", value.getId());
        map.put("name", value.getName());
        List<Double> values = new ArrayList<>();
        for (float gain : value.toFloatArray()) values.add((double) gain);
        map.put("values", values);
        return map;
    }
}
