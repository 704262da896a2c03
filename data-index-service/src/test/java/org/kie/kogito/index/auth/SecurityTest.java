/*
 * Runs the service under the keycloak config profile, with a fixed public key for checking bearer
 * tokens and the web-app tenant disabled. It then checks that GraphQL needs a valid, unexpired and
 * correctly signed token, that the readiness probe stays open, that the caller's token is
 * forwarded to the runtime when a mutation calls it, and which paths the tenant resolver sends to
 * the GraphiQL tenant.
 */
package org.kie.kogito.index.auth;

import java.lang.reflect.Proxy;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.inject.Inject;

import org.junit.jupiter.api.Test;
import org.kie.kogito.index.api.RuntimeStub;

import io.quarkus.test.junit.QuarkusTest;
import io.quarkus.test.junit.QuarkusTestProfile;
import io.quarkus.test.junit.TestProfile;
import io.smallrye.jwt.build.Jwt;
import io.vertx.ext.web.RoutingContext;

import static io.restassured.RestAssured.given;
import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.notNullValue;

@QuarkusTest
@TestProfile(SecurityTest.Secured.class)
class SecurityTest {

    // the public key of src/test/resources/privateKey.pem, with which the tests sign their tokens
    static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0uT7bStu1/26MYt0p0zqJBl/Zg7gZzO8lGxPyB24qvXdvxrOex9r+ZytJLF/dUz2oGDx8rsRADTy0022o79vkWRwYU6dcccZxqIKuYkyAHsLnT8/mSbsABHOvBWe37kBKxclvbso2QDXE/m+IJl6Z1/SjVfbXd2h+Z4LJEl+/OImXHyHC+ZlDVSp0dC5sAoSTPhhKZkAVWOL9MWXq7hzwD88bqU68kESbf+JJGObxEv7zdfII6BlIjN9WRGCnsGF+h+SliRhT019SzcvFrMtsfXoKEPhL4ZMWBJ+t+qi5/5tuXfcNy8XhaKH0qTOFz0iTM7sDfIytq+adKh142qhnQIDAQAB";
    static final String QUERY = "{\"query\":\"{ Jobs { id } }\"}";

    public static class Secured implements QuarkusTestProfile {
        @Override
        public String getConfigProfile() {
            return "keycloak";
        }

        @Override
        public Map<String, String> getConfigOverrides() {
            // Tokens are verified against the given public key alone; the auth server URL is left
            // empty.
            return Map.of("quarkus.oidc.public-key", PUBLIC_KEY,
                    "quarkus.oidc.auth-server-url", "", "quarkus.oidc.web-app-tenant.tenant-enabled", "false");
        }
    }

    @Inject
    MultiTenantResolver resolver;

    /**
     * A freshly generated RSA pair whose private key does not match the configured public key,
     * used to sign a token that must be refused.
     */
    static KeyPair keys() {
        try {
            return KeyPairGenerator.getInstance("RSA").generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Signs with the privateKey.pem resource; expiresAt is in epoch seconds, so now/1000 + 300 is
     * five minutes ahead and now/1000 - 600 is ten minutes past.
     */
    static String token(long expiresAt) {
        return Jwt.subject("ann").upn("ann").groups("managers").expiresAt(expiresAt).sign("privateKey.pem");
    }

    @Test
    void bearerTokenRequired() {
        given().contentType("application/json").body(QUERY).post("/graphql").then().statusCode(401);
        given().auth().oauth2(token(System.currentTimeMillis() / 1000 + 300)).contentType("application/json").body(QUERY)
                .post("/graphql").then().statusCode(200).body("data.Jobs", notNullValue());
        // The readiness probe answers without any token.
        given().get("/q/health/ready").then().statusCode(200);
    }

    @Test
    void theCallersTokenGoesToTheRuntime() throws Exception {
        String token = token(System.currentTimeMillis() / 1000 + 300);
        // A fresh stub, closed at the end of the block, so its log holds only the calls made in
        // this test.
        try (RuntimeStub runtime = new RuntimeStub()) {
            given().auth().oauth2(token).contentType("application/json").body("{\"specversion\":\"1.0\",\"id\":\"sec-e1\",\"source\":\"test\",\"type\":\"test\","
                    + "\"data\":{\"id\":\"sec-pi\",\"processId\":\"travels\",\"state\":1,\"endpoint\":\"" + runtime.url + "/travels\"}}")
                    .post("/processes").then().statusCode(202);
            given().auth().oauth2(token).contentType("application/json").body("{\"query\":\"mutation { ProcessInstanceAbort(id: \\\"sec-pi\\\") }\"}")
                    .post("/graphql").then().statusCode(200);
            // Only the abort's DELETE reaches the stub, and it must carry exactly the bearer token
            // the caller sent.
            assertThat(runtime.calls().getList("authorization", String.class)).containsExactly("Bearer " + token);
        }
    }

    @Test
    void expiredOrWronglySignedTokensAreRefused() {
        // Expired ten minutes ago.
        given().auth().oauth2(token(System.currentTimeMillis() / 1000 - 600)).contentType("application/json").body(QUERY)
                .post("/graphql").then().statusCode(401);
        // Correctly formed, but signed with a key the service does not know.
        given().auth().oauth2(Jwt.subject("ann").expiresAt(System.currentTimeMillis() / 1000 + 300).sign(keys().getPrivate())).contentType("application/json").body(QUERY)
                .post("/graphql").then().statusCode(401);
    }

    @Test
    void graphiQLHasItsOwnTenant() {
        // /graphiql, with or without a trailing slash, goes to web-app-tenant; /graphql and a
        // longer path sharing the prefix get null, which leaves them on the default tenant.
        assertThat(resolve("/graphiql/")).isEqualTo("web-app-tenant");
        assertThat(resolve("/graphiql")).isEqualTo("web-app-tenant");
        assertThat(resolve("/graphql")).isNull();
        assertThat(resolve("/graphiqlx")).isNull();
    }

    private String resolve(String path) {
        // A dynamic proxy of RoutingContext answers normalizedPath with the given path and returns
        // null for every other method.
        return resolver.resolve((RoutingContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { RoutingContext.class },
                (proxy, method, args) -> "normalizedPath".equals(method.getName()) ? path : null));
    }
}
