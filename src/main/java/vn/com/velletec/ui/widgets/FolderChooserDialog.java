/*
 * Shows a dialog listing the subfolders of the current folder, starting at external storage.
 * Tapping a row reloads the same list and title for the new folder. The positive button records
 * whichever folder is listed at that moment.
 */
package vn.com.velletec.ui.widgets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

import vn.com.photoeditorsdk.R;

/** Walks the folders: ".." goes up, the others open; getChosenFolder() is empty without a choice. */
public class FolderChooserDialog extends DialogFragment {

    /**
     * Folder now listed; row names are resolved against it.
     */
    private File mCurrentFolder;
    private String mChosenFolder = "";
    private ArrayAdapter<String> mAdapter;
    private AlertDialog mDialog;

    public String getChosenFolder() {
        return mChosenFolder;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        ListView listView = new ListView(getActivity());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // At the filesystem root getParentFile is null, so tapping ".." there does
                // nothing.
                File folder = position == 0 ? mCurrentFolder.getParentFile() : new File(mCurrentFolder, mAdapter.getItem(position));
                if (folder != null) showFolder(folder);
            }
        });
        // The placeholder title keeps the title area in the dialog, so later setTitle calls can
        // show the path.
        mDialog = new AlertDialog.Builder(getActivity())
                .setTitle(" ")
                .setView(listView)
                .setPositiveButton(R.string.choose, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Takes the folder listed at the moment of the press; cancel leaves the
                        // previous value.
                        mChosenFolder = mCurrentFolder.getAbsolutePath();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // Must run after mDialog is built, because showFolder sets its title.
        showFolder(Environment.getExternalStorageDirectory());
        return mDialog;
    }

    private void showFolder(File folder) {
        mCurrentFolder = folder;
        mDialog.setTitle(folder.getAbsolutePath());
        mAdapter.clear();
        mAdapter.add("..");
        // listFiles gives null for an unreadable folder, leaving only ".."; sorting orders the
        // rows by path.
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                // Plain files are left out, so only folders can be opened or chosen.
                if (file.isDirectory()) mAdapter.add(file.getName());
            }
        }
    }
}
