package gesture;

import android.view.View;

import com.telrizo.controlmoduel.model.universal.ui.view.FiiOMarqueeText;

/** Long press on the marquee text (kind 4): starts its scrolling again. */
public class LongClickHandler implements View.OnLongClickListener {
    public final FiiOMarqueeText view;
    public final int kind;

    public LongClickHandler(FiiOMarqueeText view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View v) {
        view.startMarquee();
        return true;
    }
}
