/*
 * Lists language names for a chooser dialog, one TextView row per LanguageDialog, with the row at
 * the selected index given a light grey background. Rows are recycled through a ViewHolder kept in
 * the row tag. The data list is held here rather than by ArrayAdapter, so getCount and getView
 * read it directly.
 */
package adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;

import java.util.List;

import models.LanguageDialog;

public class LanguageAdapter extends ArrayAdapter<LanguageDialog> {

    private List<LanguageDialog> languageDialogList;
    private Context mContext;
    ViewHolder holder;
    private int selectedLanguage;

    public LanguageAdapter(@NonNull Context context, List<LanguageDialog> languageDialogList, int selectedLanguage) {
        // The superclass is given no list, so inherited ArrayAdapter methods such as getItem see
        // no items; only getCount is overridden to read this list.
        super(context, 0);
        mContext = context;
        this.languageDialogList = languageDialogList;
        this.selectedLanguage = selectedLanguage;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // Inflated with a null parent, so the row takes no layout params from the list.
            convertView = inflater.inflate(R.layout.view_single_cell_language_dialog, null);
            holder = new ViewHolder();
	holder.title = (TextView) convertView.findViewById(R.id.viw_single_cell_language_language);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(languageDialogList.get(position).getLanguage());
        // selectedLanguage is a list index, e.g. 2 highlights the third row; other rows get no
        // background call here.
        if (position==selectedLanguage)
            holder.title.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.very_light_grey));
        return convertView;
    }

    @Override
    public int getCount() {
        return languageDialogList.size();
    }

    class ViewHolder {
        TextView title;
    }
}
