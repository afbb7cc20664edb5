// Stand-in for the native client core's entry point (com.tencent.weworklocal.foundation): the chain
// Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().
package com.tencent.weworklocal.foundation.logic;

import com.tencent.weworklocal.foundation.model.User;

/** The core: one profile, the logged-in account of the seed's corp. */
public final class Application {
    private static final Application INSTANCE = new Application();
    private final ProfileManager profileManager = new ProfileManager();

    public static Application getInstance() {
        return INSTANCE;
    }

    public ProfileManager GetProfileManager() {
        return profileManager;
    }

    /** Holds the current profile. */
    public static final class ProfileManager {
        private final Profile current = new Profile();

        public Profile GetCurrentProfile() {
            return current;
        }
    }

    /** The logged-in account, read from the store, and its services. */
    public static final class Profile {
        private final ServiceManager serviceManager = new ServiceManager();

        public ServiceManager getServiceManager() {
            return serviceManager;
        }

        public long getVid() {
            return CoreStore.get().seed.optLong("currentVid");
        }

        public long getCorpId() {
            return CoreStore.get().seed.optJSONObject("corp").optLong("id");
        }

        public User getLoginUser() {
            return CoreStore.get().users.get(getVid());
        }
    }
}
