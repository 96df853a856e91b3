package app.task;

import java.util.HashMap;
import java.util.Map;

/** Date formatters by pattern, one map per thread (SimpleDateFormat is not thread-safe). */
public final class DateFormatCache {
    public static final ThreadLocal<Map<String, Object>> formatCache = ThreadLocal.withInitial(HashMap::new);
}
