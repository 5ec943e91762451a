package me.ixnobex.ui.activities.device.edit.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import me.ixnobex.R;
import me.ixnobex.ui.activities.device.edit.presenter.EditPresenter;
import me.ixnobex.ui.activities.device.edit.view.EditDataView;

/**
 * Name field of the edited device with its activity and type, a save and a remove button.
 */
public class EditDataFragment extends Fragment implements EditDataView {

    private EditPresenter presenter;
    private EditText editTextName;
    private TextView textViewActivity;
    private TextView textViewType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_edit_data, container, false);
        editTextName = (EditText) view.findViewById(R.id.editTextName);
        textViewActivity = (TextView) view.findViewById(R.id.textViewActivity);
        textViewType = (TextView) view.findViewById(R.id.textViewType);
        view.findViewById(R.id.buttonSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onNameChanged(editTextName.getText().toString());
            }
        });
        view.findViewById(R.id.buttonRemove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showRemoveDialog();
            }
        });
        return view;
    }

    @Override
    public void setPresenter(EditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showData(String name, String activityText, String typeName) {
        editTextName.setText(name);
        textViewActivity.setText(activityText);
        textViewType.setText(typeName);
    }
}
