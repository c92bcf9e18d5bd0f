/*
 * Displays up to four data-field slots, each with a colored bar, icon, title, value and unit,
 * styled by the display format of its field. newInstance flattens each field's index and format
 * into two parallel string lists in the arguments. onActivityCreated parses them back into beans,
 * hides the unused slots and styles the rest through bindSlot. Every slot view is used in
 * onActivityCreated, so onViewInflated must have looked them up before it runs.
 */
package pack.caltedex.fitness.fragment.record;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.util.FormatUtils;
import com.caltedex.alalib.bean.ShowData;
import com.caltedex.alalib.bean.file.exchange.screen.DataFieldBean;
import com.caltedex.alaui.widget.BarView;
import com.caltedex.alaui.widget.IconView;

import java.util.ArrayList;
import java.util.List;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.fragment.MyBaseFragment;

public class RecordBottomFragment extends MyBaseFragment {
    /**
     * Rebuilt from the arguments in onActivityCreated, and stays null when there are none. Only
     * index and data format survive the round trip; any other property holds whatever a new
     * DataFieldBean starts with.
     */
    public List<DataFieldBean> dataFields;
    public BarView firstBar, secondBar, thirdBar, fourthBar;
    public IconView firstIcon, secondIcon, thirdIcon, fourthIcon;
    public TextView firstTitle, secondTitle, thirdTitle, fourthTitle;
    public TextView firstValue, secondValue, thirdValue, fourthValue;
    public TextView firstUnit, secondUnit, thirdUnit, fourthUnit;

    /**
     * Index and format are stored as strings at the same position in "INDEX" and "FORMAT", so list
     * position keeps each pair together. For example, fields (index 1, format 5) and (index 2,
     * format 9) become ["1","2"] and ["5","9"]. Passing a null list throws at size().
     */
    public static RecordBottomFragment newInstance(List<DataFieldBean> dataFields) {
        Bundle args = new Bundle();
        ArrayList<String> indexes = new ArrayList<>(), formats = new ArrayList<>();
        for (int i = 0; i < dataFields.size(); i++) {
            indexes.add(String.valueOf(dataFields.get(i).getIndex()));
            formats.add(String.valueOf(dataFields.get(i).getDataFormat()));
        }
        args.putStringArrayList("INDEX", indexes);
        args.putStringArrayList("FORMAT", formats);
        RecordBottomFragment fragment = new RecordBottomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_record_bottom;
    }

    @Override
    public void onViewInflated(View view) {
        firstBar = view.findViewById(R.id.first_bar);
        secondBar = view.findViewById(R.id.second_bar);
        thirdBar = view.findViewById(R.id.third_bar);
        fourthBar = view.findViewById(R.id.fourth_bar);

        firstIcon = view.findViewById(R.id.first_icon);
        secondIcon = view.findViewById(R.id.second_icon);
        thirdIcon = view.findViewById(R.id.third_icon);
        fourthIcon = view.findViewById(R.id.fourth_icon);

        firstTitle = view.findViewById(R.id.first_title);
        secondTitle = view.findViewById(R.id.second_title);
        thirdTitle = view.findViewById(R.id.third_title);
        fourthTitle = view.findViewById(R.id.fourth_title);

        firstUnit = view.findViewById(R.id.first_unit);
        secondUnit = view.findViewById(R.id.second_unit);
        thirdUnit = view.findViewById(R.id.third_unit);
        fourthUnit = view.findViewById(R.id.fourth_unit);

        firstValue = view.findViewById(R.id.first_value);
        secondValue = view.findViewById(R.id.second_value);
        thirdValue = view.findViewById(R.id.third_value);
        fourthValue = view.findViewById(R.id.fourth_value);
    }

    /**
     * Looks up ShowData for the field's format and, if found, paints the bar with its color
     * resource, sets the icon text and sets the title from getTitleLimit. When FormatUtils returns
     * null the slot is left as inflated. The value and unit views are not touched here.
     */
    public final void bindSlot(BarView bar, IconView icon, TextView title, DataFieldBean field) {
        int format = field.getDataFormat();
        ShowData showData = FormatUtils.getShowData(getContext(), format);
        if (showData != null) {
            bar.setBackgroundColor(ContextCompat.getColor(getContext(), showData.getColor()));

            icon.setText(showData.getIcon());

            title.setText(showData.getTitleLimit());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, no slot is hidden or styled.
        if (getArguments() != null) {
            ArrayList<String> indexes = getArguments().getStringArrayList("INDEX");
            ArrayList<String> formats = getArguments().getStringArrayList("FORMAT");
            dataFields = new ArrayList<>();
            // Both lists are read by the same position, so a "FORMAT" list shorter than "INDEX"
            // throws. Each entry must parse as an int.
            for (int j = 0; j < indexes.size(); j++) {
                DataFieldBean dataField = new DataFieldBean();
                dataField.setIndex(Integer.parseInt(indexes.get(j)));
                dataField.setDataFormat(Integer.parseInt(formats.get(j)));
                dataFields.add(dataField);
            }
            // hide every slot from the field count onward
            switch (dataFields.size()) {
                // The cases have no break: a size of n enters at case n and falls through every
                // later case. For example, two fields enter at case 2 and hide the third and
                // fourth slots. Four or more fields match no case, so nothing is hidden. Icons are
                // not part of this hiding.
                case 0:
                    firstBar.setVisibility(View.INVISIBLE);
                    firstTitle.setVisibility(View.INVISIBLE);
                    firstValue.setVisibility(View.INVISIBLE);
                    firstUnit.setVisibility(View.INVISIBLE);
                case 1:
                    secondBar.setVisibility(View.INVISIBLE);
                    secondTitle.setVisibility(View.INVISIBLE);
                    secondValue.setVisibility(View.INVISIBLE);
                    secondUnit.setVisibility(View.INVISIBLE);
                case 2:
                    thirdBar.setVisibility(View.INVISIBLE);
                    thirdTitle.setVisibility(View.INVISIBLE);
                    thirdValue.setVisibility(View.INVISIBLE);
                    thirdUnit.setVisibility(View.INVISIBLE);
                case 3:
                    fourthBar.setVisibility(View.INVISIBLE);
                    fourthTitle.setVisibility(View.INVISIBLE);
                    fourthValue.setVisibility(View.INVISIBLE);
                    fourthUnit.setVisibility(View.INVISIBLE);
            }

            for (int j = 0; j < dataFields.size(); j++) {
                DataFieldBean field = dataFields.get(j);
                BarView bar;
                IconView icon;
                TextView title;

                // Slots follow list position, not the field's own index, so the j-th field fills
                // the j-th slot. Fields past the fourth reach the continue and are dropped.
                if (j == 0) {
                    bar = firstBar;
                    icon = firstIcon;
                    title = firstTitle;
                } else if (j == 1) {
                    bar = secondBar;
                    icon = secondIcon;
                    title = secondTitle;
                } else if (j == 2) {
                    bar = thirdBar;
                    icon = thirdIcon;
                    title = thirdTitle;
                } else if (j == 3) {
                    bar = fourthBar;
                    icon = fourthIcon;
                    title = fourthTitle;
                } else {
                    continue;
                }
                bindSlot(bar, icon, title, field);
            }

        }
    }
}
