/*
 * Fills the activity's bound view fields by looking up each id in a root view, and clears them
 * again in unbind. The one-argument constructor uses the activity window's decor view as that
 * root, so the layout must already be set. Unqualified ids come from
 * com.pelterio.freight.transport.owner.R and the rest from com.pelterio.owner.R, matching the
 * annotations on the activity's fields.
 */
package com.pelterio.owner.ui.activity.carrier;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelterio.freight.transport.owner.R;

public class IssueOrderActivity_ViewBinding implements Unbinder {
  private IssueOrderActivity target;

  public IssueOrderActivity_ViewBinding(IssueOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IssueOrderActivity_ViewBinding(IssueOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // root or the view has another type. A layout change that drops or retypes one of these views
    // therefore fails at bind time.
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    target.etPlanMoney = Utils.findRequiredViewAsType(source, com.pelterio.owner.R.id.etPlanMoney, "field 'etPlanMoney'", EditText.class);
    target.tvLastNum = Utils.findRequiredViewAsType(source, com.pelterio.owner.R.id.tvLastNum, "field 'tvLastNum'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tvCarType, "field 'tvCarType'", TextView.class);
    target.tvCarSize = Utils.findRequiredViewAsType(source, com.pelterio.owner.R.id.tvCarSize, "field 'tvCarSize'", TextView.class);
    target.btnQueryGo = Utils.findRequiredViewAsType(source, com.pelterio.owner.R.id.btnQueryGo, "field 'btnQueryGo'", Button.class);
    target.tvTimeLong = Utils.findRequiredViewAsType(source, com.pelterio.owner.R.id.tvTimeLong, "field 'tvTimeLong'", TextView.class);
    target.etLowNum = Utils.findRequiredViewAsType(source, com.pelterio.owner.R.id.etLowNum, "field 'etLowNum'", EditText.class);
    target.etHighNum = Utils.findRequiredViewAsType(source, com.pelterio.owner.R.id.etHighNum, "field 'etHighNum'", EditText.class);
    // tvBillNum is bound as an EditText despite its prefix, matching its declared field type.
    target.tvBillNum = Utils.findRequiredViewAsType(source, com.pelterio.owner.R.id.tvBillNum, "field 'tvBillNum'", EditText.class);
    target.tvCar = Utils.findRequiredViewAsType(source, com.pelterio.owner.R.id.tvCar, "field 'tvCar'", TextView.class);
    target.tvIsChooseNum = Utils.findRequiredViewAsType(source, com.pelterio.owner.R.id.tvIsChooseNum, "field 'tvIsChooseNum'", TextView.class);
    target.tvCarCookChoose = Utils.findRequiredViewAsType(source, com.pelterio.owner.R.id.tvCarCookChoose, "field 'tvCarCookChoose'", TextView.class);
    target.tvPlanPrice = Utils.findRequiredViewAsType(source, com.pelterio.owner.R.id.tvPlanPrice, "field 'tvPlanPrice'", TextView.class);
    target.tvTalkNum = Utils.findRequiredViewAsType(source, com.pelterio.owner.R.id.tvTalkNum, "field 'tvTalkNum'", TextView.class);
    target.tvLast = Utils.findRequiredViewAsType(source, com.pelterio.owner.R.id.tvLast, "field 'tvLast'", TextView.class);
  }

  @Override
  public void unbind() {
    IssueOrderActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views from the activity; the activity must not use these
    // fields after this point.
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.etPlanMoney = null;
    target.tvLastNum = null;
    target.tvCarType = null;
    target.tvCarSize = null;
    target.btnQueryGo = null;
    target.tvTimeLong = null;
    target.etLowNum = null;
    target.etHighNum = null;
    target.tvBillNum = null;
    target.tvCar = null;
    target.tvIsChooseNum = null;
    target.tvCarCookChoose = null;
    target.tvPlanPrice = null;
    target.tvTalkNum = null;
    target.tvLast = null;
  }
}
