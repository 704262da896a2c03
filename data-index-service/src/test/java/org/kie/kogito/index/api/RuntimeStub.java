/*
 * Starts the runtime stub as a separate JVM on a free local port, with a data folder holding the
 * travels diagram, and gives the tests its base URL and its log of received calls.
 */
package org.kie.kogito.index.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import io.restassured.path.json.JsonPath;

import static io.restassured.RestAssured.given;

/**
 * Runs stubs/KogitoRuntimeStub.java, the Kogito runtime stand-in, on a free port, with a diagram for process "travels".
 */
public class RuntimeStub implements AutoCloseable {

    private final Process process;
    public final String url;

    public RuntimeStub() throws IOException {
        int port;
        // Binding port 0 lets the OS choose a free port; the socket is closed again so the stub
        // can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Path data = Files.createTempDirectory("runtime-stub");
        Files.writeString(data.resolve("travels.svg"), "<svg id=\"travels\"/>");
        // Uses the java launcher of the running JDK to execute the stub's single source file, with
        // a path relative to the working directory; stderr is merged into stdout.
        process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "../stubs/KogitoRuntimeStub.java",
                "--port", String.valueOf(port), "--data", data.toString()).redirectErrorStream(true).start();
        // Blocks until the stub prints its first line, so the constructor returns only after the
        // stub has produced output.
        new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        url = "http://localhost:" + port;
    }

    /**
     * Every request the stub has recorded, returned as JSON for GPath queries.
     */
    public JsonPath calls() {
        return given().baseUri(url).get("/_calls").then().statusCode(200).extract().jsonPath();
    }

    @Override
    public void close() {
        process.destroy();
    }
}
