package shopserver;

final class UserRoutes {
    static void register(ShopServer server) {
    }
}
