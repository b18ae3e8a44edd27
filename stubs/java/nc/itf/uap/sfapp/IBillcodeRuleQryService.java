// Stand-in for the platform: bill-code query service; only its name is used, as a lookup key whose
// registered implementation (BillcodeRuleImpl) is also an IBillcodeRuleService.
package nc.itf.uap.sfapp;

public interface IBillcodeRuleQryService {
}
