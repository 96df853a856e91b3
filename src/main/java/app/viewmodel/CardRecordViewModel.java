package app.viewmodel;

import androidx.lifecycle.c0_2;
import androidx.lifecycle.v0_2;

public class CardRecordViewModel extends v0_2 {
    /**
     * Stays null until ResultCallback3 type 0 first parses non-empty segments.
     */
    public c0_2 recordsLive;

    public CardRecordViewModel() {
        super();
    }

    @Override
    public final void b() {

    }
}
