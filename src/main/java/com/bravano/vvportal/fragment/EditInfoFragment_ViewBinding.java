/*
 * ButterKnife binding for EditInfoFragment. The constructor assigns its three @BindView fields
 * from the inflated view and fails if a required view is missing. unbind sets them back to null.
 */
package com.bravano.vvportal.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.publish.alcXMn2.R;
import com.bravano.vvportal.widget.EditInfoBtn;

public class EditInfoFragment_ViewBinding implements Unbinder {
  private EditInfoFragment target;

  public EditInfoFragment_ViewBinding(EditInfoFragment target, View source) {
    this.target = target;

    target.groupDepartment = Utils.findRequiredViewAsType(source, R.id.group_eib_department, "field 'groupDepartment'", LinearLayout.class);
    target.groupOrg = Utils.findRequiredView(source, R.id.group_org, "field 'groupOrg'");
    target.eibOrgName = Utils.findRequiredViewAsType(source, R.id.eib_org_name, "field 'eibOrgName'", EditInfoBtn.class);
  }

  @Override
  public void unbind() {
    EditInfoFragment target = this.target;
    // A second unbind call throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupDepartment = null;
    target.groupOrg = null;
    target.eibOrgName = null;
  }
}
