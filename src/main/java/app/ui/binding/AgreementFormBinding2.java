package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selviro.ai.ui.customview.AgreementCheckBox;

import androidx.viewbinding.ViewBinding;

public final class AgreementFormBinding2 implements ViewBinding {
    /** The root view of this binding. Equivalent to {@link #getRoot()}. */
    public final ConstraintLayout root;

    /** CheckBox 勾选框 1 */
    public final CheckBox checkBox;

    /** AgreementCheckBox 用户协议勾选控件 */
    public final AgreementCheckBox agreementBox;

    /** 输入面板列 1 */
    public final LinearLayout panelOne;

    /** 输入面板列 2 */
    public final LinearLayout panelTwo;

    /** 提示文案 1 */
    public final TextView labelOne;

    /** 提示文案 2 */
    public final TextView labelTwo;

    /** EditText 输入框 1 */
    public final EditText inputField;

    /** 提示文案 3 */
    public final TextView labelThree;

    /** 提示文案 4 */
    public final TextView labelFour;

    /** EditText 输入框 2 */
    public final EditText inputTwo;

    /**
     * The parameter order matches the field order. The labels share TextView, the inputs share
     * EditText and the panels share LinearLayout, so a swap within any of these groups still
     * compiles.
     */
    public AgreementFormBinding2(ConstraintLayout root, CheckBox checkBox, AgreementCheckBox agreementBox,
            LinearLayout panelOne, LinearLayout panelTwo, TextView labelOne, TextView labelTwo, EditText inputField,
            TextView labelThree, TextView labelFour, EditText inputTwo) {
        // agreementBox is a separate type from checkBox, so those two cannot be swapped by
        // mistake. Nothing is null-checked.
        this.root = root;
        this.checkBox = checkBox;
        this.agreementBox = agreementBox;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.inputField = inputField;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.inputTwo = inputTwo;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
