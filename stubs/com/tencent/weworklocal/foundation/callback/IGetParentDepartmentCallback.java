// Stands in for the native client core's callback of DepartmentService.GetParentDepartment.
package com.tencent.weworklocal.foundation.callback;

import com.tencent.weworklocal.foundation.model.Department;

public interface IGetParentDepartmentCallback {
    /** status 0 on success; department is null when there is no parent. */
    void onResult(int status, Department department);
}
