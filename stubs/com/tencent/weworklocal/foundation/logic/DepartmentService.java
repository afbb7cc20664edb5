// Stands in for the native client core's department service: answers from the store's directory
// (the seed's "departments"; members are the users whose mainUnitId is the department) and the
// "contacts" seed key (crossDeployDepartments). Callbacks arrive on the main looper.
package com.tencent.weworklocal.foundation.logic;

import com.tencent.weworklocal.foundation.callback.IGetParentDepartmentCallback;
import com.tencent.weworklocal.foundation.callback.IGetSubDepartmentsCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Departments of the corp: parents, sub-departments, members and the cross-deploy tag. */
public final class DepartmentService {
    /** Error code for a department the directory lacks. */
    public static final int ERROR_NOT_FOUND = 1;

    public static DepartmentService getDepartmentService() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
                .GetDepartmentService();
    }

    public boolean IsNeedShowCrossDeployDepartmentTag(long departmentId) {
        JSONObject contacts = CoreStore.get().seed.optJSONObject("contacts");
        JSONArray ids = contacts == null ? null : contacts.optJSONArray("crossDeployDepartments");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (ids.optLong(i) == departmentId) {
                return true;
            }
        }
        return false;
    }

    /** Answers 0 and the parent, 0 and null for a top-level (or null) department. */
    public void GetParentDepartment(Department department, IGetParentDepartmentCallback callback) {
        JSONObject row = department == null ? null : row(department.getRemoteId());
        int code = department != null && row == null ? ERROR_NOT_FOUND : 0;
        Department parent = row == null ? null : make(row.optLong("parent"));
        CoreStore.post(() -> callback.onResult(code, parent));
    }

    /** The departments under parentId; 0 gives the top level. */
    public void GetSubDepartments(long parentId, IGetSubDepartmentsCallback callback) {
        int code = parentId == 0 || row(parentId) != null ? 0 : ERROR_NOT_FOUND;
        List<Department> found = new ArrayList<>();
        JSONArray rows = rows();
        for (int i = 0; code == 0 && i < rows.length(); i++) {
            if (rows.optJSONObject(i).optLong("parent") == parentId) {
                found.add(make(rows.optJSONObject(i).optLong("id")));
            }
        }
        Department[] result = found.toArray(new Department[0]);
        CoreStore.post(() -> callback.onResult(code, result));
    }

    /** The users whose main unit is the department. */
    public void GetDepartmentMembers(long departmentId, IGetUserByIdCallback callback) {
        int code = row(departmentId) != null ? 0 : ERROR_NOT_FOUND;
        User[] users = code == 0 ? members(departmentId).toArray(new User[0]) : null;
        CoreStore.post(() -> callback.onResult(code, users));
    }

    private static JSONArray rows() {
        JSONArray rows = CoreStore.get().seed.optJSONArray("departments");
        return rows != null ? rows : new JSONArray();
    }

    private static JSONObject row(long id) {
        JSONArray rows = rows();
        for (int i = 0; i < rows.length(); i++) {
            if (rows.optJSONObject(i).optLong("id") == id) {
                return rows.optJSONObject(i);
            }
        }
        return null;
    }

    private static List<User> members(long departmentId) {
        List<User> members = new ArrayList<>();
        synchronized (CoreStore.get().users) {
            for (User user : CoreStore.get().users.values()) {
                if (user.getMainUnitId() == departmentId) {
                    members.add(user);
                }
            }
        }
        return members;
    }

    /** Members of the department and, recursively, of its sub-departments. */
    private static int count(long id) {
        int count = members(id).size();
        JSONArray rows = rows();
        for (int i = 0; i < rows.length(); i++) {
            if (rows.optJSONObject(i).optLong("parent") == id) {
                count += count(rows.optJSONObject(i).optLong("id"));
            }
        }
        return count;
    }

    private static Department make(long id) {
        JSONObject row = row(id);
        if (row == null) {
            return null;
        }
        Department.Info info = new Department.Info();
        info.remoteId = id;
        info.parentDepartmentRemoteId = row.optLong("parent");
        info.name = row.optString("name");
        info.userCount = count(id);
        return new Department(info);
    }

    /** Ids converted between this corp and the cloud service. */
    public interface ConvertIdsCallback {
        void onResult(int errorCode, long[] ids);
    }

    /** Converts ids: type 2 local to cloud service ids, type 1 back, by the seed's debug.cloudIds map; 1 for an unknown id. */
    public void ConvertCloudServiceIds(int type, long[] ids, ConvertIdsCallback callback) {
        JSONObject debug = CoreStore.get().seed.optJSONObject("debug");
        JSONObject map = debug == null ? new JSONObject() : debug.optJSONObject("cloudIds");
        long[] out = new long[ids.length];
        int code = 0;
        for (int i = 0; i < ids.length; i++) {
            for (java.util.Iterator<String> keys = map.keys(); keys.hasNext(); ) {
                String local = keys.next();
                if (type == 2 && Long.parseLong(local) == ids[i]) {
                    out[i] = map.optLong(local);
                } else if (type == 1 && map.optLong(local) == ids[i]) {
                    out[i] = Long.parseLong(local);
                }
            }
            code = out[i] == 0 ? ERROR_NOT_FOUND : code;
        }
        int result = code;
        CoreStore.post(() -> callback.onResult(result, out));
    }
}
