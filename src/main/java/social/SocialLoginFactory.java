package social;

import social.impl.FacebookLoginImpl;
import social.impl.GoogleLoginImpl;

/**
 * This class represents a SocialLoginFactory, which is used to create
 * an instance of the desired social login implementation.
 */
public class SocialLoginFactory {


    /**
     * This static method is used to instantiate a particular social login
     * implementation based on the desired "type".
     *
     * @param type - the provider name ("facebook" or "google")
     * @return an instance of AbstractSocialLogin, or null for an unknown type
     */
    public static AbstractSocialLogin getInstance(String type, SocialAPIParameters parameters) {

        // Switch on the type
        switch (type) {
            // The match is exact and case sensitive, so "Facebook" falls through to null.
            case "facebook":
                return new FacebookLoginImpl(parameters);

            case "google":
                return new GoogleLoginImpl(parameters);

            // Callers must check for null; a null type throws NullPointerException from the switch
            // instead.
            default:
                return null;
        }
    }

}
