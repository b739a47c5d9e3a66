/*
 * Writes one PpcRequestLog row per PPC XML-RPC call: success() stores the response map, and
 * error() stores the fault code and message. Both copy the same request fields: merchant and
 * session IDs read by property name, the request text, its creation time and the client's method
 * name.
 */
package net.valnevex.batch.support.ppc;

import java.util.Map;

import net.valnevex.batch.common.domain.PpcRequestLog;
import net.valnevex.batch.common.persistence.mapper.PpcRequestLogMapper;
import net.valnevex.batch.common.ppc.support.PpcClient;
import net.valnevex.batch.common.ppc.support.PpcRequest;

import org.apache.xmlrpc.XmlRpcException;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeansException;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRES_NEW)
public class PpcLogWriter {

	@Autowired
	private PpcRequestLogMapper ppcRequestLogMapper;

	public void success(final PpcClient client,
			final String shopcd, final PpcRequest req, final Map<String, String> res) {

		final BeanWrapper bw = PropertyAccessorFactory.forBeanPropertyAccess(req);

		final PpcRequestLog record = new PpcRequestLog();
		record.setMerchantId(getValue(bw, "merchantID"));
		record.setShopcd(shopcd);
		record.setPpcShopId(getValue(bw, "sessID"));
		record.setReqStr(req.toString());
		// Fourteen-digit timestamp pattern, year down to seconds.
		record.setRequestDt(req.getCreateDate().toString("yyyyMMddHHmmss"));
		// The column is named for a URL but holds the XML-RPC method name.
		record.setRequestUrl(client.getMethodName());
		// String.valueOf stores "null" for a null map instead of throwing.
		record.setResStr(String.valueOf(res));

		ppcRequestLogMapper.insert(record);

	}

	public void error(final PpcClient client,
			final String shopcd, final PpcRequest req, final XmlRpcException e) {

		final BeanWrapper bw = PropertyAccessorFactory.forBeanPropertyAccess(req);

		final PpcRequestLog record = new PpcRequestLog();
		record.setMerchantId(getValue(bw, "merchantID"));
		record.setShopcd(shopcd);
		record.setPpcShopId(getValue(bw, "sessID"));
		record.setReqStr(req.toString());
		record.setRequestDt(req.getCreateDate().toString("yyyyMMddHHmmss"));
		record.setRequestUrl(client.getMethodName());
		// XmlRpcException exposes the fault code as a public field.
		record.setResStr("faultCode : " + e.code + "," + "faultString : " + e.getMessage());

		ppcRequestLogMapper.insert(record);

	}

	/**
	 * Returns null when the request type has no readable property with this name, so requests
	 * without merchantID or sessID still get logged.
	 */
	private String getValue(final BeanWrapper bw, final String propertyName) {

		try {
			return (String) bw.getPropertyValue(propertyName);
		} catch (final BeansException e) {
			return null;
		}

	}

}
