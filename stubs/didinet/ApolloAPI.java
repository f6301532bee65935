// Stand-in for the didinet network engine: the toggles it reads.
package didinet;

public interface ApolloAPI {
    /** Whether the toggle is on. */
    boolean a(String toggleName);
}
