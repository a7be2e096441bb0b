/*
 * Holds direct references to the views of the activity_special_task_add_or_edit layout, so callers
 * reach each checkbox, spinner, text field and list without doing their own lookups. Both inflate
 * overloads build the view tree from that layout and pass its root to bind. bind looks up each
 * required id under the root in a fixed order. It then either constructs an instance holding all
 * of them or throws, naming the first id it could not find. Every field is final and set once, and
 * getRoot hands back the CoordinatorLayout at the top of the tree.
 */
package com.zentarel.it.wespocket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.zentarel.it.wespocket.R;

public final class ActivitySpecialTaskAddOrEditBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it receives to CoordinatorLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CheckBox checkbox1;

  @NonNull
  public final CheckBox checkbox2;

  @NonNull
  public final CheckBox checkbox3;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView etNo;

  @NonNull
  public final EditText etPkgid;

  @NonNull
  public final Spinner fakeList;

  @NonNull
  public final EditText fakeSpinner;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final Spinner spItem;

  @NonNull
  public final Spinner spUser;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBegin;

  @NonNull
  public final TextView tvBeginDate;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvCustomer2;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEvent;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvFinishDate;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvIntegral2;

  @NonNull
  public final TextView tvItem;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvPkgid;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvQty2;

  @NonNull
  public final TextView tvUser;

  /**
   * Private so instances come only from bind, which has already checked that every argument was
   * found and is non-null before any of them are stored.
   */
  private ActivitySpecialTaskAddOrEditBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CheckBox checkbox1, @NonNull CheckBox checkbox2, @NonNull CheckBox checkbox3,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView etNo,
      @NonNull EditText etPkgid, @NonNull Spinner fakeList, @NonNull EditText fakeSpinner,
      @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull RecyclerView rvItem,
      @NonNull Spinner spItem, @NonNull Spinner spUser, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull Toolbar toolbar, @NonNull TextView tvBegin, @NonNull TextView tvBeginDate,
      @NonNull TextView tvCustomer, @NonNull TextView tvCustomer2, @NonNull TextView tvDelete,
      @NonNull TextView tvEvent, @NonNull TextView tvFinish, @NonNull TextView tvFinishDate,
      @NonNull TextView tvIntegral, @NonNull TextView tvIntegral2, @NonNull TextView tvItem,
      @NonNull TextView tvNo, @NonNull TextView tvOrderNo, @NonNull TextView tvPkgid,
      @NonNull TextView tvQty, @NonNull TextView tvQty2, @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.checkbox1 = checkbox1;
    this.checkbox2 = checkbox2;
    this.checkbox3 = checkbox3;
    this.constraintLayout = constraintLayout;
    this.etNo = etNo;
    this.etPkgid = etPkgid;
    this.fakeList = fakeList;
    this.fakeSpinner = fakeSpinner;
    this.linearLayoutCompat = linearLayoutCompat;
    this.rvItem = rvItem;
    this.spItem = spItem;
    this.spUser = spUser;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.tvBegin = tvBegin;
    this.tvBeginDate = tvBeginDate;
    this.tvCustomer = tvCustomer;
    this.tvCustomer2 = tvCustomer2;
    this.tvDelete = tvDelete;
    this.tvEvent = tvEvent;
    this.tvFinish = tvFinish;
    this.tvFinishDate = tvFinishDate;
    this.tvIntegral = tvIntegral;
    this.tvIntegral2 = tvIntegral2;
    this.tvItem = tvItem;
    this.tvNo = tvNo;
    this.tvOrderNo = tvOrderNo;
    this.tvPkgid = tvPkgid;
    this.tvQty = tvQty;
    this.tvQty2 = tvQty2;
    this.tvUser = tvUser;
  }

  /**
   * Returns the same root view on every call: the layout's own top view, never the parent it may
   * have been attached to.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere; placing it is left to the caller.
   */
  @NonNull
  public static ActivitySpecialTaskAddOrEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpecialTaskAddOrEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout's own root (with true,
    // LayoutInflater would return the parent instead); parent is still passed so the root receives
    // layout params suited to it.
    View root = inflater.inflate(R.layout.activity_special_task_add_or_edit, parent, false);
    // Attaching happens by hand after inflating, so a true flag needs a non-null parent, since
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that already exists, not only one made by inflate, but the view passed in
   * must itself be the CoordinatorLayout root, because it is cast to that type at the end.
   */
  @NonNull
  public static ActivitySpecialTaskAddOrEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in the shared id variable before searching, so when a lookup returns
    // null the break leaves id holding exactly the missing one. Lookups stop at the first miss: if
    // tv_qty2 and tv_user were both absent, only tv_qty2 would be reported.
    missingId: {
      id = R.id.checkbox1;
      // findViewById searches the root and its descendants, so each view may sit at any depth
      // below the root.
      CheckBox checkbox1 = rootView.findViewById(id);
      if (checkbox1 == null) {
        break missingId;
      }

      id = R.id.checkbox2;
      CheckBox checkbox2 = rootView.findViewById(id);
      if (checkbox2 == null) {
        break missingId;
      }

      id = R.id.checkbox3;
      CheckBox checkbox3 = rootView.findViewById(id);
      if (checkbox3 == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.et_no;
      TextView etNo = rootView.findViewById(id);
      if (etNo == null) {
        break missingId;
      }

      id = R.id.et_pkgid;
      EditText etPkgid = rootView.findViewById(id);
      if (etPkgid == null) {
        break missingId;
      }

      id = R.id.fake_list;
      Spinner fakeList = rootView.findViewById(id);
      if (fakeList == null) {
        break missingId;
      }

      id = R.id.fake_spinner;
      EditText fakeSpinner = rootView.findViewById(id);
      if (fakeSpinner == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = rootView.findViewById(id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.rv_item;
      RecyclerView rvItem = rootView.findViewById(id);
      if (rvItem == null) {
        break missingId;
      }

      id = R.id.sp_item;
      Spinner spItem = rootView.findViewById(id);
      if (spItem == null) {
        break missingId;
      }

      id = R.id.sp_user;
      Spinner spUser = rootView.findViewById(id);
      if (spUser == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_begin;
      TextView tvBegin = rootView.findViewById(id);
      if (tvBegin == null) {
        break missingId;
      }

      id = R.id.tv_begin_date;
      TextView tvBeginDate = rootView.findViewById(id);
      if (tvBeginDate == null) {
        break missingId;
      }

      id = R.id.tv_customer;
      TextView tvCustomer = rootView.findViewById(id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tv_customer2;
      TextView tvCustomer2 = rootView.findViewById(id);
      if (tvCustomer2 == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_event;
      TextView tvEvent = rootView.findViewById(id);
      if (tvEvent == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = rootView.findViewById(id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_finish_date;
      TextView tvFinishDate = rootView.findViewById(id);
      if (tvFinishDate == null) {
        break missingId;
      }

      id = R.id.tv_integral;
      TextView tvIntegral = rootView.findViewById(id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.tv_integral2;
      TextView tvIntegral2 = rootView.findViewById(id);
      if (tvIntegral2 == null) {
        break missingId;
      }

      id = R.id.tv_item;
      TextView tvItem = rootView.findViewById(id);
      if (tvItem == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_order_no;
      TextView tvOrderNo = rootView.findViewById(id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = R.id.tv_pkgid;
      TextView tvPkgid = rootView.findViewById(id);
      if (tvPkgid == null) {
        break missingId;
      }

      id = R.id.tv_qty;
      TextView tvQty = rootView.findViewById(id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tv_qty2;
      TextView tvQty2 = rootView.findViewById(id);
      if (tvQty2 == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = rootView.findViewById(id);
      if (tvUser == null) {
        break missingId;
      }

      // Reached only when all 31 lookups succeeded; the cast throws ClassCastException if the view
      // given to bind is not a CoordinatorLayout.
      return new ActivitySpecialTaskAddOrEditBinding((CoordinatorLayout) rootView, checkbox1,
          checkbox2, checkbox3, constraintLayout, etNo, etPkgid, fakeList, fakeSpinner,
          linearLayoutCompat, rvItem, spItem, spUser, swipeRefresh, toolbar, tvBegin, tvBeginDate,
          tvCustomer, tvCustomer2, tvDelete, tvEvent, tvFinish, tvFinishDate, tvIntegral,
          tvIntegral2, tvItem, tvNo, tvOrderNo, tvPkgid, tvQty, tvQty2, tvUser);
    }
    // Turns the numeric id into its full name for the message, for example
    // com.zentarel.it.wespocket:id/tv_user.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise of bind, so a layout out of
    // step with this class fails here rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
