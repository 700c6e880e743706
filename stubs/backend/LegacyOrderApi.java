/*
 * Stand-in for the app's backend (see BackendServer): the V20101 paths of the old generic order
 * screens (one detail screen for every order type, and its three pay vendors). They answer as the
 * current paths do, on the same "orders" rows: the order detail as the ticket detail (the fields
 * every kind shares), and the Alipay / WeChat / UnionPay prepay as OrderApi's V1301 calls. The
 * cancel (V20101CancelOrder) and the blank WeChat path "" are OrdersApi's. Registered after
 * OrdersApi and OrderApi.
 */
package backend;

class LegacyOrderApi {

	LegacyOrderApi(BackendServer s) {
		s.on("User/Order/V20101GetOrderInfo.aspx", s.endpoint("User/Order/V1201GetTicketOrderInfo.aspx"));
		s.on("Pay/Alipay/V20101PrePay.aspx", s.endpoint("Pay/Alipay/V1301PrePay.aspx"));
		s.on("Pay/WeiXin/V20101GetPreOrder.aspx", s.endpoint("Pay/WeiXin/V1301GetPreOrder.aspx"));
		s.on("Pay/UnionPay/V20101Purchase.aspx", s.endpoint("Pay/UnionPay/V1301Purchase.aspx"));
	}
}
