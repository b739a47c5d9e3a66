/*
 * Geocodes one address per call by sending it URL-encoded to the configured API. A transport
 * failure, a non-200 status, an unparsable body or an interruption becomes an ERROR-level
 * exception. The answer's level is then compared with a threshold read from system control, and a
 * level below it ends in an INFO-level exception. Otherwise the answer's x and y are stored on the
 * request DTO as its location, which is the only output.
 */
package net.valnevex.batch.common.geo.service;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import net.valnevex.batch.common.geo.dto.GeocodingRequestDto;
import net.valnevex.batch.common.geo.dto.GeocodingRequestParameter;
import net.valnevex.batch.common.service.CacheMasterService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 座標標準APIサービス<br>
 * <br>
 * Asks the geocoding API (setting geo.url) for an address: {@code GET <geo.url>?address=<address>}
 * answers JSON {@code {"level": n, "x": longitude, "y": latitude}}, where level is the accuracy of
 * the match (0 = not found). A location is accepted when its level reaches the value of the
 * MST_SYSTEM_CONTROL key named by the parameter's judgeLvlPropName.
 */
@Service
public class GeocodingService {

    /** 座標標準APIのURL */
    @Value("${geo.url}")
    private String url;

    @Autowired
    private CacheMasterService cacheMasterService;

    /**
     * Built once per service bean and reused by every call. This 10-second limit covers connecting
     * only, while the per-request timeout bounds the whole exchange.
     */
    private final HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();

    /**
     * 住所から座標を取得し、リクエストDTOに設定します。
     *
     * @param requestDto リクエストDTO
     * @throws GeocodingServiceException 座標を取得できなかった場合
     */
    public void execute(GeocodingRequestDto requestDto) throws GeocodingServiceException {
        GeocodingRequestParameter parameter = requestDto.getRequest4GeoParameter();
        String address = parameter.getAddress();
        JsonObject result;
        try {
            // The address is encoded as UTF-8 form data, so "Chiyoda 1" goes out as
            // address=Chiyoda+1.
            HttpResponse<String> response = client.send(HttpRequest.newBuilder(
                    URI.create(url + "?address=" + URLEncoder.encode(address == null ? "" : address, StandardCharsets.UTF_8)))
                    .timeout(Duration.ofSeconds(30)).GET().build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
            // Thrown inside the try but not caught by it: GeocodingServiceException is a checked
            // Exception, neither IOException nor RuntimeException, so it leaves execute unchanged.
            if (response.statusCode() != 200) {
                throw new GeocodingServiceException(GeocodingServiceException.ErrorLevel.ERROR,
                        "geocoding API answered " + response.statusCode() + " for address " + address);
            }
            // Malformed JSON or a body that is not an object raises a RuntimeException here, which
            // the catch below turns into ERROR.
            result = JsonParser.parseString(response.body()).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            throw new GeocodingServiceException(GeocodingServiceException.ErrorLevel.ERROR,
                    "geocoding API failed for address " + address, e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, which is cleared when InterruptedException is thrown,
            // so callers can still see the interruption.
            Thread.currentThread().interrupt();
            throw new GeocodingServiceException(GeocodingServiceException.ErrorLevel.ERROR,
                    "geocoding API interrupted for address " + address, e);
        }

        int level = result.get("level").getAsInt();
        int judgeLevel = Integer.parseInt(cacheMasterService.getMstSystemControl(parameter.getJudgeLvlPropName()));
        // For example, level 3 against a key value of 5 gives INFO and no location, while level 5
        // or more passes.
        if (level < judgeLevel) {
            throw new GeocodingServiceException(GeocodingServiceException.ErrorLevel.INFO,
                    "geocoding level " + level + " is below " + judgeLevel + " for address " + address);
        }
        // x and y are taken as strings into BigDecimal, so the digits the API sent are kept
        // without passing through double.
        requestDto.setLocation(new GeocodingRequestDto.Location(new BigDecimal(result.get("x").getAsString()),
                new BigDecimal(result.get("y").getAsString())));
    }
}
