/*
 * Adapts a list of BankModel.Datum entries for a spinner. Both the collapsed view and each
 * drop-down row show the entry's bank name in black. Count, item lookup and display all read the
 * list given to the constructor, and each item's id is its position.
 */
package belmevik.image.quiz.demo;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class SpinAdapter extends ArrayAdapter<BankModel.Datum> {
    List<BankModel.Datum> values = new ArrayList<>();

    private Context context;
    public SpinAdapter(@NonNull Context context, int resource, @NonNull List<BankModel.Datum> objects) {
        super(context, resource, objects);
        this.context=context;
        // The list passed in replaces the initial empty list. Later changes made to that same list
        // object therefore show up in getCount, getItem and both views.
        values = objects;
    }



    @Override
    public int getCount(){
        return values.size();
    }

    @Override
    public BankModel.Datum getItem(int position){
        return values.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses a row from the resource id, and the cast requires that
        // row to be a TextView. Its default text is then overwritten with the bank name.
        TextView textView = (TextView) super.getView(position, convertView, parent);
        textView.setTextColor(Color.BLACK);
        textView.setText(values.get(position).getBankName());
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
        textView.setTextColor(Color.BLACK);
        textView.setText(values.get(position).getBankName());
        return textView;
    }


}
