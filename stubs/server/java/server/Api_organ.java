// Backend stand-in (stubs/server): its c=organ actions.
package server;

/** c=organ: contact requests to an organisation (HospitalDialogReservationActivity with OrganId), kept in Hospital.orders. */
public class Api_organ {
	public static Resp contact(Req r) {
		if (r.get("organ_id").trim().isEmpty())
			return Resp.fail("机构不存在");
		if (!r.get("mobilephone").trim().matches("\\+?\\d{5,15}"))
			return Resp.fail("请填写正确的联系方式");
		Api_hospital_n.order("organ_id", r.get("organ_id").trim(), r, r.get("message"));
		return Resp.ok("提交成功，我们会尽快与您联系");
	}
}
