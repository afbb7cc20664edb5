// Stands in for the native client core's callback of DepartmentService.GetSubDepartments.
package com.tencent.weworklocal.foundation.callback;

import com.tencent.weworklocal.foundation.model.Department;

public interface IGetSubDepartmentsCallback {
    /** errorCode 0 with the departments, in seed order. */
    void onResult(int errorCode, Department[] departments);
}
