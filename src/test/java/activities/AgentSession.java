package activities;

/**
 * Starts the app as the seed agent: the launcher, sign-in from the landing menu, and the landing
 * screen the sign-in opens.
 */
final class AgentSession {

    static final String EMAIL = "agent@example.com";
    static final String PASSWORD = "agent123";

    private AgentSession() {
    }

    static LandingActivity signIn() throws Exception {
        return SignInTest.signIn(EMAIL, PASSWORD);
    }
}
