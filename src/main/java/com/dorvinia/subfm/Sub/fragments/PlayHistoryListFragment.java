/*
 * Shows the play history as a list with one row per program, rebuilt from the playlist table each
 * time the fragment resumes. A tap plays the program, or toggles playback if that program is
 * already current. In edit mode a tap flips the row's check instead, and the host SubMainActivity
 * shows an edit menu with select-all and delete controls. The static helpers work directly on
 * historyAdapter's items and checkedCount, and updateDeleteButton keeps the delete button in step
 * with that count. On supported systems an ad layout advertising a pushed app stands in as the
 * list's empty view.
 */
package com.dorvinia.subfm.Sub.fragments;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvinia.subfm.AppComponents;
import com.dorvinia.subfm.Sub.activitis.SubMainActivity;
import com.dorvinia.subfm.Sub.adapters.PlayHistoryAdapter;
import com.dorvinia.subfm.Sub.adapters.PlayHistoryAdapterListener;
import com.dorvinia.subfm.Sub.startup.PackageHelper;
import com.dorvinia.subfm.Sub.views.AdLayout;
import com.dorvinia.subfm.Sub.views.SubTitleView;
import com.dorvinia.subfm.activities.base.fragment.BaseFragment;
import com.dorvinia.subfm.audioengine.player.PlaybackManager;
import com.dorvinia.subfm.dialogs.ActivityDialog;
import com.dorvinia.subfm.dialogs.DialogFactory;
import com.dorvinia.subfm.model.HistoryItem;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.model.PushApp;
import com.dorvinia.subfm.util.SystemVersionCompatibility;
import com.dorvinia.subfm.util.storage.PlaylistStorage;

import java.util.ArrayList;
import java.util.List;

public class PlayHistoryListFragment extends BaseFragment
{
  private SubTitleView titleView;
  private ListView listView;
  PlayHistoryAdapter historyAdapter;
  public boolean editMode;
  private TextView selectAllLabel;
  CheckBox selectAllCheckBox;
  private Button deleteButton;
  private AdLayout adLayout;
  private View editMenuView;
  boolean menuShown;
  private AdapterView.OnItemLongClickListener itemLongClickListener = new HistoryItemLongClickListener(this);
  private AdapterView.OnItemClickListener itemClickListener = new HistoryItemClickListener(this);
  private View.OnClickListener deleteClickListener = new HistoryDeleteClickListener(this);
  private PlayHistoryAdapterListener adapterListener = new HistoryAdapterListener(this);

  private View.OnClickListener selectAllClickListener = new HistorySelectAllClickListener(this);
  private CompoundButton.OnCheckedChangeListener selectAllCheckListener = new HistorySelectAllCheckListener(this);

  Handler refreshHandler = new HistoryRefreshHandler(this);

  // In edit mode a click toggles the item's check; otherwise it plays the program or toggles playback.
  static void onItemClicked(PlayHistoryListFragment fragment, int position)
  {
    // A null item makes the click do nothing.
    HistoryItem item = (HistoryItem) fragment.historyAdapter.getItem(position);
    if (item != null) {
      if (fragment.editMode) {
        PlayHistoryAdapter adapter = fragment.historyAdapter;
        // The check is flipped on the first item whose program id matches, not on the item at that
        // position, and the loop stops there. Example: with checkedCount 2, clicking an unchecked
        // item checks it and raises the count to 3; clicking it again brings the count back to 2.
        long programId = item.program.id;
        if ((adapter.items != null) && (!adapter.items.isEmpty())) {
          int size = adapter.items.size();
          for (int i = 0; i < size; i++) {
            HistoryItem entry = adapter.items.get(i);
            if (entry.program.id == programId) {
              entry.checked = !entry.checked;
              adapter.checkedCount += entry.checked ? 1 : -1;
              adapter.notifyDataSetChanged();
              adapter.notifyCheckedChanged();
              return;
            }
          }
        }
      } else {
        // When the clicked program is already current, playback is toggled rather than started
        // again.
        Program current = PlaybackManager.getInstance().getCurrentProgram();
        if ((current != null) && (current.id == item.program.id)) {
          AppComponents.playerController().togglePlayback();
        } else {
          PlaybackManager.play(item.program.radioId, item.program.id);
        }
      }
    }
  }

  static void showItemOptions(PlayHistoryListFragment fragment, List items)
  {
    String[] options = fragment.getResources().getStringArray(2131361800);
    // The options come from a string array resource, and the click listener receives the items
    // list.
    Dialog dialog = DialogFactory.createListDialog(fragment.hostActivity, fragment.getString(2131296280), options, new HistoryOptionsClickListener(fragment, items));
    new ActivityDialog(fragment.hostActivity, dialog).show();
  }

  final void updateDeleteButton()
  {
    // Enabled only while at least one item is checked, so call this after any change to
    // checkedCount.
    deleteButton.setEnabled(historyAdapter.checkedCount > 0);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container)
  {
    View contentView = inflater.inflate(2130903041, container, false);
    titleView = contentView.findViewById(2131230736);
    titleView.setLeftButtonLabel(2131296284);
    titleView.setLeftButtonOnClickListener(new HistoryEditClickListener(this));
    listView = contentView.findViewById(2131230738);
    historyAdapter = new PlayHistoryAdapter(hostActivity, adapterListener);
    listView.setAdapter(historyAdapter);
    // Lets focusable views inside rows take focus.
    listView.setItemsCanFocus(true);

    adLayout = contentView.findViewById(2131230739);
    // Only on supported systems does the ad layout become the empty view shown when the history
    // has no rows.
    if (SystemVersionCompatibility.isSupported()) {
      listView.setEmptyView(adLayout);

      // Advertise the first pushed app that is not installed yet.
      List pushApps = AppComponents.getStorage().pushApps.getAll();
      PushApp target = null;
      // target stays null when the list is empty or every pushed app is installed, and setPushApp
      // then receives null.
      if (pushApps.size() != 0) {
        for (Object element : pushApps) {
          PushApp app = (PushApp) element;
          if (!PackageHelper.isInstalled(app.packageName)) {
            target = app;
            break;
          }
        }
      }

      adLayout.setPushApp(target);
    }

    // Inflated without a parent because it is not added to this fragment's layout; toggleEditMode
    // hands it to the host activity.
    editMenuView = LayoutInflater.from(hostActivity).inflate(2130903058, null);
    selectAllCheckBox = editMenuView.findViewById(2131230807);
    deleteButton = editMenuView.findViewById(2131230809);
    selectAllLabel = editMenuView.findViewById(2131230808);
    selectAllLabel.setOnClickListener(selectAllClickListener);
    ((TextView)contentView.findViewById(2131230960)).setText(this.getString(2131296286));

    listView.setOnItemClickListener(itemClickListener);
    listView.setOnItemLongClickListener(itemLongClickListener);
    deleteButton.setOnClickListener(deleteClickListener);
    selectAllCheckBox.setOnCheckedChangeListener(selectAllCheckListener);
    return contentView;
  }

  @Override
  public final void onResume() {
    // Reloading on every resume means the list reflects plays made while the fragment was hidden.
    reloadHistory();
    super.onResume();
  }

  public final void reloadHistory() {
    // Also guards calls made before onCreateView has created the adapter.
    if (historyAdapter != null)
    {
      PlayHistoryAdapter adapter = historyAdapter;
      // Old rows and their check count are cleared first so that no stale checks carry over into
      // the new list.
      if ((adapter.items != null) && (!adapter.items.isEmpty())) {
        adapter.items.clear();
        adapter.checkedCount = 0;
        adapter.notifyDataSetChanged();
        adapter.notifyCheckedChanged();
      }

      PlaylistStorage playlistManager = AppComponents.getStorage().playlistStorage;

      List playlist = new ArrayList();
      // GROUP BY program_id with HAVING MAX(date) = date keeps only the latest non-deleted entry
      // for each program, newest first. Example: plays of program 5 at dates 10 and 30 and one
      // play of program 7 at date 20 yield program 5 (date 30) and then program 7.
      Cursor cursor = playlistManager.db.rawQuery("SELECT * FROM playlist WHERE deleted = 0 GROUP BY program_id HAVING MAX(date) = date ORDER BY date DESC");

      // A null cursor leaves playlist empty, so the adapter is given an empty list.
      if (cursor != null) {
        int N = cursor.getCount();
        for (int i = 0; i < N; i++) {
          cursor.moveToPosition(i);
          Program item = new Program();
          PlaylistStorage.readProgram(item, cursor);
          playlist.add(item);
        }

        cursor.close();
      }

      historyAdapter.setPrograms(playlist);
    }
  }

  /**
   * hostActivity must be a SubMainActivity or the cast throws.
   */
  public final void toggleEditMode() { SubMainActivity activity = (SubMainActivity)hostActivity;
    editMode = (!editMode);

    // Select-all is cleared on every switch, both into and out of edit mode.
    selectAllCheckBox.setChecked(false);

    updateDeleteButton();
    if (editMode) {
      titleView.setLeftButtonLabel(2131296285);
      historyAdapter.setEditMode(true);
      activity.onShowMenuView(editMenuView);
    } else {
      // Leaving edit mode hides the menu first, then turns off edit mode in the adapter and
      // unchecks every item.
      titleView.setLeftButtonLabel(2131296284);
      activity.onHideMenuView(editMenuView);
      historyAdapter.setEditMode(false);
      historyAdapter.setAllChecked(false);
    }
  }
}
