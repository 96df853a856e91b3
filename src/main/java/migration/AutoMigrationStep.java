package migration;

import android.database.Cursor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An automatic migration of FeatureAiDatabase from one version to a later one (kind numbers the
 * generated step): every table of the current schema that is missing is created, and every
 * column it lacks is added, so the data already there is kept.
 */
public final class AutoMigrationStep extends Migration {
    private static final String[] TABLES = {
            "CREATE TABLE IF NOT EXISTS `simul_interp_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `src_language` TEXT, `tran_language` TEXT, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `data` TEXT)",
            "CREATE TABLE IF NOT EXISTS `record_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `record_type` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `add_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `tag` TEXT, `file_path` TEXT, `list_data` TEXT, `text_data` TEXT, `summary_data` TEXT, `mind_map_data` TEXT, `lang` TEXT)",
            "CREATE TABLE IF NOT EXISTS `call_trans_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `record_type` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `add_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `tag` TEXT, `file_path` TEXT, `list_data` TEXT, `text_data` TEXT, `summary_data` TEXT, `mind_map_data` TEXT, `lang_our` TEXT, `lang_other` TEXT)"};
    private static final Pattern COLUMN = Pattern.compile("`(\\w+)` (INTEGER|TEXT)( NOT NULL)?");

    public final int kind;

    public AutoMigrationStep(int startVersion, int endVersion, int kind) {
        super(startVersion, endVersion);
        this.kind = kind;
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        for (String create : TABLES) {
            db.execSQL(create);
            String table = create.substring(create.indexOf('`') + 1, create.indexOf('`', create.indexOf('`') + 1));
            Set<String> have = new HashSet<>();
            try (Cursor c = db.query("PRAGMA table_info(`" + table + "`)")) {
                while (c.moveToNext()) {
                    have.add(c.getString(c.getColumnIndex("name")));
                }
            }
            Matcher m = COLUMN.matcher(create.substring(create.indexOf('(')));
            while (m.find()) {
                if (!have.contains(m.group(1))) {
                    db.execSQL("ALTER TABLE `" + table + "` ADD COLUMN `" + m.group(1) + "` " + m.group(2)
                            + (m.group(3) != null ? " NOT NULL DEFAULT 0" : ""));
                }
            }
        }
    }
}
