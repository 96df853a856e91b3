package app.state

import androidx.room.Room
import app.util.AppContext
import com.selviro.ai.database.FeatureAiDatabase

/** Kind 0 closes the holder's database; any other kind builds and stores it. */
class DatabaseTask(
    val holder: FeatureRepository,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                holder.database.close()
            }
            else -> {
                holder.database = Room.databaseBuilder(
                    AppContext.context,
                    FeatureAiDatabase::class.java, "feature_ai_database"
                ).build()
            }
        }
    }

}
