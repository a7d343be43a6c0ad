package shopserver;

final class CatalogRoutes {
    static void register(ShopServer server) {
    }
}
