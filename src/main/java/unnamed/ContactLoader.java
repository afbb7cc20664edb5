/*
 * Builds contact rows asynchronously through two chained DepartmentService calls: sub-departments
 * first, then the members when asked for, so department rows always come before user rows.
 */
package unnamed;

import com.tencent.wework.contact.model.ContactItem;
import com.tencent.weworklocal.foundation.logic.DepartmentService;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the rows of a department from the core's DepartmentService: its sub-departments, then
 * its members. A null department loads the top-level departments.
 */
public class ContactLoader {

    /** Receives a load on the main thread. */
    public interface LoadCallback {
        /** errorCode 0 on success, when items holds the rows of department. */
        void onLoaded(int errorCode, Department department, List<ContactItem> items);
    }

    public static void load(Department department, LoadCallback callback, boolean withMembers) {
        DepartmentService service = DepartmentService.getDepartmentService();
        // Id 0 stands for the top level when no department is given.
        long id = department == null ? 0 : department.getRemoteId();
        service.GetSubDepartments(id, (errorCode, departments) -> {
            List<ContactItem> items = new ArrayList<>();
            // A failed sub-department call, a top-level load or withMembers false ends here with
            // department rows only, passing on the first call's error code.
            if (errorCode != 0 || department == null || !withMembers) {
                addDepartments(items, departments);
                callback.onLoaded(errorCode, department, items);
                return;
            }
            service.GetDepartmentMembers(id, (memberError, users) -> {
                // Department rows are added only now so they land before the members; a member
                // failure still delivers those rows, with memberError as the code.
                addDepartments(items, departments);
                if (users != null) {
                    for (User user : users) {
                        items.add(new ContactItem(user));
                    }
                }
                callback.onLoaded(memberError, department, items);
            });
        });
    }

    /**
     * A null array adds nothing.
     */
    private static void addDepartments(List<ContactItem> items, Department[] departments) {
        if (departments != null) {
            for (Department d : departments) {
                items.add(new ContactItem(d));
            }
        }
    }
}
