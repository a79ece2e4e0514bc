// Backend stand-in (stubs/server): its c=hospital actions.
package server;

/** c=hospital: the reservation form of a hospital (HospitalDialogReservationActivity). Requests kept in Hospital.orders. */
public class Api_hospital {
	public static Resp hospital_order(Req r) {
		Hospital h = Hospital.find(r.get("hospital_id"));
		if (h == null)
			return Resp.fail("该医院不存在");
		if (!r.get("mobilephone").trim().matches("\\+?\\d{5,15}"))
			return Resp.fail("请填写正确的电话号码");
		Api_hospital_n.order("hospital_id", h.hospital_id, r, (r.get("message") + " " + r.get("location")).trim());
		return Resp.ok("预约成功，医院会尽快与您联系");
	}
}
