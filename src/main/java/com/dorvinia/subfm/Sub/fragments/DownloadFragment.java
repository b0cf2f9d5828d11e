/*
 * Hosts two pages in a ViewPager, one for downloads in progress and one for finished ones,
 * switched by two tab labels. A single editMode flag mirrors the current page's own mode:
 * toggleEdit pushes a new mode into the page, updateTabs reads the page's mode back after a tab
 * change, and both end in updateEditState to redraw the title bar. Between onCreate and onDestroy
 * the fragment observes two download error events from the notification center and answers each
 * with an alert dialog that it keeps and reuses.
 */
package com.dorvinia.subfm.Sub.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wbtech.ums.UmsAgent;
import com.dorvinia.subfm.AppComponents;
import com.dorvinia.subfm.Sub.adapters.TabPagerAdapter;
import com.dorvinia.subfm.Sub.views.SubTitleView;
import com.dorvinia.subfm.activities.base.fragment.BaseFragment;
import com.dorvinia.subfm.dialogs.DialogFactory;
import com.dorvinia.subfm.events.EventObserver;

import java.util.ArrayList;
import java.util.List;

public class DownloadFragment extends BaseFragment
  implements EventObserver
{
  ViewPager viewPager;
  /**
   * 0 selects the downloading page and any other value selects the finished page, since toggleEdit
   * and updateTabs test only for 0.
   */
  public int currentTab = 0;
  private SubTitleView titleView;
  /**
   * Each page keeps its own edit mode, so this copy must be refreshed whenever the current tab
   * changes.
   */
  public boolean editMode;
  private View normalBar;
  private TextView downloadingTab;
  private TextView finishedTab;
  public DownloadingFragment downloadingPage;
  public FinishedFragment finishedPage;
  /**
   * The same listener instance is given to both pages in onCreateView.
   */
  private EditStateListener pageListener = new DownloadEditStateListener(this);
  /**
   * Each dialog is built on the first matching event and then kept, so repeated errors reuse it.
   */
  private Dialog errorDialog, ioErrorDialog;

  // Switches edit mode on the current page; it stays on only if the page accepted it.
  static void toggleEdit(DownloadFragment fragment)
  {
    boolean enterEdit = !fragment.editMode;
    if (enterEdit) {
      // Only entering edit mode is logged as an analytics event.
      UmsAgent.onEvent(fragment.hostActivity, "click_edit_download");
    }
    boolean accepted = fragment.currentTab == 0 ? fragment.downloadingPage.setEditMode(enterEdit) : fragment.finishedPage.setEditMode(enterEdit);
    // Example: editMode false and the page returns false gives enterEdit true but accepted false,
    // so editMode stays false; when leaving, enterEdit is false, so the result is false whatever
    // the page returns.
    fragment.editMode = accepted && enterEdit;
    fragment.updateEditState();
  }

  final void updateTabs()
  {
    // The two branches swap the colors and backgrounds of the tabs, so the tab matching currentTab
    // is always styled differently from the other.
    if (currentTab == 0) {
      downloadingTab.setTextColor(getResources().getColor(2131099650));
      downloadingTab.setBackgroundResource(2130837541);
      finishedTab.setTextColor(getResources().getColor(2131099655));
      finishedTab.setBackgroundResource(2130837546);
    } else {
      downloadingTab.setTextColor(getResources().getColor(2131099655));
      downloadingTab.setBackgroundResource(2130837540);
      finishedTab.setTextColor(getResources().getColor(2131099650));
      finishedTab.setBackgroundResource(2130837547);
    }
    // After a switch the flag is read back from the newly current page before the title bar is
    // redrawn.
    if (currentTab == 0)
      editMode = downloadingPage.editMode;
    else {
      editMode = finishedPage.editMode;
    }

    updateEditState();
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container)
  {
    View contentView = inflater.inflate(2130903078, container, false);
    titleView = contentView.findViewById(2131230876);
    titleView.setTitle(getResources().getString(2131296433));
    titleView.setLeftButtonLabel(2131296274);
    normalBar = contentView.findViewById(2131230877);
    downloadingTab = contentView.findViewById(2131230878);
    finishedTab = contentView.findViewById(2131230879);
    viewPager = contentView.findViewById(2131230880);

    List fragments = new ArrayList();
    downloadingPage = new DownloadingFragment();
    finishedPage = new FinishedFragment();
    downloadingPage.editStateListener = pageListener;
    finishedPage.editStateListener = pageListener;
    fragments.add(downloadingPage);
    fragments.add(finishedPage);
    TabPagerAdapter adapter = new TabPagerAdapter(hostActivity.fragmentManager, viewPager, fragments);
    adapter.pageChangeListener = new DownloadPageChangeListener(this);
    // Starts on the first page, which matches the initial currentTab of 0.
    viewPager.setCurrentItem(0);
    titleView.setLeftButtonOnClickListener(new DownloadEditClickListener(this));
    downloadingTab.setOnClickListener(new DownloadingTabClickListener(this));
    finishedTab.setOnClickListener(new FinishedTabClickListener(this));
    // Must run last because it reads both tab views, both pages, titleView and normalBar, all
    // assigned above.
    updateTabs();
    return contentView;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // onEvent reacts only to these two names, and onDestroy removes the registrations.
    AppComponents.notificationCenter().addObserver("downloadProgramIOError", this);
    AppComponents.notificationCenter().addObserver("downloadProgramNetworkError", this);
  }

  @Override
  public final void onEvent(String event, Object data)
  {
    // Nothing happens unless the fragment is attached and visible, so errors raised while another
    // screen is showing produce no dialog.
    if (("downloadProgramNetworkError".equals(event)) && (isAdded()) && (isVisible())) {
      // The first error builds and shows the dialog; later errors show it again only if it has
      // been dismissed, so a second copy never stacks on top.
      if (errorDialog == null) {
        errorDialog = DialogFactory.createAlertDialog(hostActivity, getResources().getString(2131296444), getResources().getString(2131296445));
        errorDialog.show();
      }
      if (!errorDialog.isShowing())
        errorDialog.show();
    }
    else if (("downloadProgramIOError".equals(event)) && (isAdded()) && (isVisible())) {
      if (ioErrorDialog == null) {
        ioErrorDialog = DialogFactory.createAlertDialog(hostActivity, getResources().getString(2131296446), getResources().getString(2131296447));
        ioErrorDialog.show();
      }
      if (!ioErrorDialog.isShowing())
        ioErrorDialog.show();
    }
  }

  @Override
  public Context getObserverContext()
  {
    return hostActivity;
  }

  @Override
  public final void onDestroy()
  {
    super.onDestroy();
    // Removal is keyed by hostActivity, the same object getObserverContext returns.
    AppComponents.notificationCenter().removeObservers(hostActivity);
  }

  public final void updateEditState() {
    // Edit mode shows the title, changes the left button label and hides normalBar; leaving edit
    // mode reverses all three.
    if (editMode) {
      titleView.setTitleVisibility(true);
      titleView.setLeftButtonLabel(getResources().getString(2131296275));
      normalBar.setVisibility(View.GONE);
    } else {
      titleView.setTitleVisibility(false);
      titleView.setLeftButtonLabel(getResources().getString(2131296274));
      normalBar.setVisibility(View.VISIBLE);
    }
  }
}
