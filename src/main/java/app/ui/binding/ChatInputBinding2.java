package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.shape.view.ShapeEditText;

import androidx.viewbinding.ViewBinding;

public final class ChatInputBinding2 implements ViewBinding {
    /** 根布局 root */
    public final ConstraintLayout root;

    /** 图标 1 */
    public final ImageView iconOne;

    /** 图标 2 */
    public final ImageView iconTwo;

    /** 图标 3 */
    public final ImageView iconThree;

    /** 图标 4 */
    public final ImageView iconFour;

    /** 图标 5 */
    public final ImageView iconFive;

    /** Lottie 动画视图 */
    public final LottieAnimationView animation;

    /** 面板 1 */
    public final LinearLayout panelOne;

    /** RecyclerView 列表 */
    public final RecyclerView list;

    /** EditText 输入框 */
    public final ShapeEditText inputField;

    /** 面板 2 */
    public final LinearLayout panelTwo;

    /** TextView */
    public final TextView label;

    /**
     * inputField is the second parameter although it is declared near the end. The five ImageViews
     * share a type, as do the two LinearLayouts, so a misordered argument compiles and binds the
     * wrong view.
     */
    public ChatInputBinding2(ConstraintLayout root, ShapeEditText inputField, ImageView iconOne, ImageView iconTwo,
            ImageView iconThree, ImageView iconFour, ImageView iconFive, LottieAnimationView animation,
            LinearLayout panelOne, LinearLayout panelTwo, RecyclerView list, TextView label) {
        // Stored as passed, and nothing is null-checked.
        this.root = root;
        this.inputField = inputField;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.animation = animation;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.list = list;
        this.label = label;
    }

    /**
     * Returns the root field itself.
     */
    @Override
    public final View getRoot() {
        return root;
    }
}
