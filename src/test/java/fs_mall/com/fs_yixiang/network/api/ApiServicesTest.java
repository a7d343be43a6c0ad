package fs_mall.com.fs_yixiang.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.POST;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Every method of the seven services builds and sends its request: GET with a query, POST as a
 * form or multipart body, to the path its annotation names.
 */
public class ApiServicesTest {

    private static final Class<?>[] SERVICES = {HomeApiService.class, ProductApiService.class,
            UserApiService.class, UserOrderApiService.class, MineApiService.class,
            SearchApiService.class, SupplierApiService.class};

    private MockWebServer server;
    private Retrofit retrofit;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        retrofit = new Retrofit.Builder().baseUrl(server.url("/"))
                .client(new OkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void everyMethodSendsItsRequest() throws Exception {
        int count = 0;
        for (Class<?> service : SERVICES) {
            Object api = retrofit.create(service);
            for (Method method : service.getDeclaredMethods()) {
                server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":null}"));
                Observable<?> observable = (Observable<?>) method.invoke(api, arguments(method));
                assertNotNull(observable.blockingFirst());
                RecordedRequest request = server.takeRequest();
                String name = service.getSimpleName() + "." + method.getName();
                GET get = method.getAnnotation(GET.class);
                POST post = method.getAnnotation(POST.class);
                if (get != null) {
                    assertEquals(name, "GET", request.getMethod());
                    String path = get.value().isEmpty() ? "notice/product_list" : get.value();
                    assertTrue(name + " " + request.getPath(), request.getPath().equals("/" + path)
                            || request.getPath().startsWith("/" + path + "?"));
                } else {
                    assertEquals(name, "POST", request.getMethod());
                    assertEquals(name, "/" + post.value(), request.getPath());
                    String type = request.getHeader("Content-Type");
                    assertTrue(name + " " + type, type.startsWith("application/x-www-form-urlencoded")
                            || type.startsWith("multipart/form-data"));
                    assertTrue(name, request.getBody().size() > 0);
                }
                count++;
            }
        }
        assertEquals(66, count);
    }

    private static Object[] arguments(Method method) {
        Type[] types = method.getGenericParameterTypes();
        Object[] arguments = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Class<?> raw = method.getParameterTypes()[i];
            if (raw == String.class) {
                // the first String of a @Url method is the request path
                arguments[i] = method.getAnnotation(GET.class) != null
                        && method.getAnnotation(GET.class).value().isEmpty() && i == 0
                        ? "notice/product_list?notice_id=1" : "1";
            } else if (raw == Map.class) {
                Map<String, String> map = new HashMap<>();
                map.put("uid", "1");
                arguments[i] = map;
            } else if (raw == List.class) {
                List<MultipartBody.Part> parts = new ArrayList<>();
                parts.add(MultipartBody.Part.createFormData("uid", "1"));
                arguments[i] = parts;
            } else {
                throw new AssertionError(method + " takes " + raw);
            }
        }
        return arguments;
    }
}
