/*
 * Shows titles for up to three data fields in the top area of a record screen, taking each title
 * from the display format of its field. The arguments carry index and format as parallel string
 * lists, written by newInstance. onActivityCreated parses them back after onViewInflated has
 * looked up the three title views it writes to.
 */
package pack.caltedex.fitness.fragment.record;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.FormatUtils;
import com.caltedex.alalib.bean.ShowData;
import com.caltedex.alalib.bean.file.exchange.screen.DataFieldBean;

import java.util.ArrayList;
import java.util.List;

import pack.caltedex.fitness.R;
import pack.caltedex.fitness.fragment.MyBaseFragment;

public class RecordTopFragment extends MyBaseFragment {
    public List<DataFieldBean> dataFields;
    public TextView firstTitle, secondTitle, thirdTitle;

    /**
     * Each field becomes one entry at the same position in the "INDEX" and "FORMAT" string lists,
     * so each pair can be rebuilt later with Integer.parseInt.
     */
    public static RecordTopFragment newInstance(List<DataFieldBean> dataFields) {
        Bundle args = new Bundle();
        ArrayList<String> indexes = new ArrayList<>(), formats = new ArrayList<>();
        for (int i = 0; i < dataFields.size(); i++) {
            indexes.add(String.valueOf(dataFields.get(i).getIndex()));
            formats.add(String.valueOf(dataFields.get(i).getDataFormat()));
        }
        args.putStringArrayList("INDEX", indexes);
        args.putStringArrayList("FORMAT", formats);
        RecordTopFragment fragment = new RecordTopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_record_top;
    }

    @Override
    public void onViewInflated(View view) {
        firstTitle = view.findViewById(R.id.first_title);
        secondTitle = view.findViewById(R.id.second_title);
        thirdTitle = view.findViewById(R.id.third_title);

        TextView firstValue = view.findViewById(R.id.first_value);
        TextView secondValue = view.findViewById(R.id.second_value);
        TextView thirdValue = view.findViewById(R.id.third_value);

        TextView firstUnit = view.findViewById(R.id.first_unit);
        TextView secondUnit = view.findViewById(R.id.second_unit);
        TextView thirdUnit = view.findViewById(R.id.third_unit);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            ArrayList<String> indexes = getArguments().getStringArrayList("INDEX");
            ArrayList<String> formats = getArguments().getStringArrayList("FORMAT");
            dataFields = new ArrayList<>();
            // Both lists are read by shared position, and each string must parse as an int. A
            // "FORMAT" list shorter than "INDEX" throws.
            for (int j = 0; j < indexes.size(); j++) {
                DataFieldBean dataField = new DataFieldBean();
                dataField.setIndex(Integer.parseInt(indexes.get(j)));
                dataField.setDataFormat(Integer.parseInt(formats.get(j)));
                dataFields.add(dataField);
            }

            // Here the field's own index picks the slot, not its list position: index 1, 2 or 3
            // maps to the first, second or third title. Any other index is skipped. Two fields
            // with index 2 both write the second title, and the later one wins.
            for (DataFieldBean dataField : dataFields) {
                TextView title;
                // The ShowData lookup happens before the index check, so it also runs for fields
                // that are then skipped.
                ShowData showData = FormatUtils.getShowData(getContext(), dataField.getDataFormat());
                String titleText = showData.getTitle();
                switch (dataField.getIndex()) {
                    case 1:
                        title = firstTitle;
                        break;
                    case 2:
                        title = secondTitle;
                        break;
                    case 3:
                        title = thirdTitle;
                        break;
                    default:
                        continue;
                }
                title.setText(titleText);
            }
        }
    }
}
