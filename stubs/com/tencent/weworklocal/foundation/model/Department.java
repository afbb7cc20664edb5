// Stands in for the native client core's department model: a snapshot of one department of the
// stand-in store, made by DepartmentService.
package com.tencent.weworklocal.foundation.model;

public class Department {
    private static Department sCacheDepartment;

    /** The department's fields as the core's department info carries them. */
    public static class Info {
        public long remoteId;
        public long parentDepartmentRemoteId;
        public String name;
        /** Members of the department and all its sub-departments. */
        public int userCount;
    }

    private final Info info;

    public Department(Info info) {
        this.info = info;
    }

    public Info getInfo() {
        return info;
    }

    public long getRemoteId() {
        return info.remoteId;
    }

    /** Hands a department to the next screen, which reads it in its initData. */
    public static void setCacheDepartment(Department department) {
        sCacheDepartment = department;
    }

    public static Department getCacheDepartment() {
        return sCacheDepartment;
    }
}
