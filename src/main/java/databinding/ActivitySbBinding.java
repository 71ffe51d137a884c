/*
 * Holds the subscription screen's views: a close button, and a radio group of week, month and year
 * plans, each with a price text. It also holds the subscribe button and the privacy and terms
 * buttons. All are found by id once in the constructor, and an id absent from the layout leaves a
 * null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.dorvorix.headphone.R;

public abstract class ActivitySbBinding extends ViewOnlyBinding {
    public final Button closeButton;
    public final RadioGroup planGroup;
    public final RadioButton rbWeek;
    public final RadioButton rbMon;
    public final RadioButton rbYear;
    public final TextView weekPrice;
    public final TextView monthPrice;
    public final TextView yearPrice;
    public final Button subscribeButton;
    public final Button privacyButton;
    public final Button termsButton;

    protected ActivitySbBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        closeButton = root.findViewById(R.id.close_button);
        planGroup = root.findViewById(R.id.plan_group);
        rbWeek = root.findViewById(R.id.rb_week);
        rbMon = root.findViewById(R.id.rb_mon);
        rbYear = root.findViewById(R.id.rb_year);
        weekPrice = root.findViewById(R.id.week_price);
        monthPrice = root.findViewById(R.id.month_price);
        yearPrice = root.findViewById(R.id.year_price);
        subscribeButton = root.findViewById(R.id.subscribe_button);
        privacyButton = root.findViewById(R.id.privacy_button);
        termsButton = root.findViewById(R.id.terms_button);
    }

    /**
     * Inflates the subscription layout detached from any parent, so the caller must place the root
     * itself, as with the other inflate methods here.
     */
    public static ActivitySbBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_sb, null, false);
    }
}
