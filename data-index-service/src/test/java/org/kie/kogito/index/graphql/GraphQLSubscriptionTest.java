package org.kie.kogito.index.graphql;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.junit.jupiter.api.Test;

import io.quarkus.test.common.http.TestHTTPResource;
import io.quarkus.test.junit.QuarkusTest;
import io.vertx.core.Vertx;
import io.vertx.core.http.WebSocket;
import io.vertx.core.http.WebSocketConnectOptions;
import io.vertx.core.json.JsonObject;

import static org.assertj.core.api.Assertions.assertThat;
import static org.kie.kogito.index.service.EventIndexingTest.post;

@QuarkusTest
class GraphQLSubscriptionTest {

    @Inject
    Vertx vertx;

    @TestHTTPResource("/graphql")
    java.net.URL url;

    private final List<JsonObject> skipped = new java.util.ArrayList<>();

    @Test
    void addedThenUpdated() throws Exception {
        BlockingQueue<JsonObject> messages = new LinkedBlockingQueue<>();
        WebSocket socket = vertx.createHttpClient().webSocket(new WebSocketConnectOptions().setPort(url.getPort()).setHost(url.getHost())
                .setURI("/graphql").setSubProtocols(List.of("graphql-ws"))).toCompletionStage().toCompletableFuture().get(10, TimeUnit.SECONDS);
        socket.textMessageHandler(text -> messages.add(new JsonObject(text)));
        socket.writeTextMessage(new JsonObject().put("type", "connection_init").put("payload", new JsonObject()).encode());
        start(socket, "added", "subscription { ProcessInstanceAdded { id state } }");
        start(socket, "updated", "subscription { ProcessInstanceUpdated { id state } }");
        start(socket, "unknown", "subscription { Unknown { id } }");
        assertThat(next(messages, "unknown").getString("type")).isEqualTo("error");
        Thread.sleep(500);

        post("/processes", "{\"id\":\"sub-1\",\"processId\":\"sub\",\"state\":1}");
        assertThat(next(messages, "added").getJsonObject("payload").getJsonObject("data").getJsonObject("ProcessInstanceAdded"))
                .isEqualTo(new JsonObject().put("id", "sub-1").put("state", "ACTIVE"));

        post("/processes", "{\"id\":\"sub-1\",\"state\":2}");
        assertThat(next(messages, "updated").getJsonObject("payload").getJsonObject("data").getJsonObject("ProcessInstanceUpdated"))
                .isEqualTo(new JsonObject().put("id", "sub-1").put("state", "COMPLETED"));
        skipped.addAll(messages);
        assertThat(skipped).noneMatch(message -> "added".equals(message.getString("id")));
        socket.close();
    }

    private static void start(WebSocket socket, String id, String query) {
        socket.writeTextMessage(new JsonObject().put("id", id).put("type", "start").put("payload", new JsonObject().put("query", query)).encode());
    }

    private JsonObject next(BlockingQueue<JsonObject> messages, String id) throws InterruptedException {
        for (JsonObject message = messages.poll(10, TimeUnit.SECONDS); message != null; message = messages.poll(10, TimeUnit.SECONDS)) {
            if (id.equals(message.getString("id"))) {
                return message;
            }
            skipped.add(message);
        }
        throw new AssertionError("No message for " + id);
    }
}
