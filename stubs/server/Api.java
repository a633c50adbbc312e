import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The API endpoints under /PalmViolationInfo/ and the in-memory state they work on. */
@SuppressWarnings("unchecked")
final class Api {
    static final String BASE = "https://api.traffic-service.example/PalmViolationInfo/";
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final long CODE_TTL_MS = 5 * 60 * 1000L;
    static final Pattern PHONE = Pattern.compile("1\\d{10}");
    static final Pattern BANK = Pattern.compile("\\d{12,19}");
    static final Pattern SLOT = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})\\D*?(\\d{1,2}):(\\d{2})");
    static final Set<String> PUBLIC = Set.of("bannerInfo.do", "weatherInfo.do", "infoDetails.do", "expyInfo.do",
            "realTimeTraffic.do", "trafficBroadcast.do", "travelBook.do", "constructionInfo.do", "LimitLineAndNum.do",
            "getVrCode.do", "login.do");
    static final Set<String> PRIVATE = Set.of("userinfo.do", "userCancel.do", "userIfoImg.do", "myCar.do", "addCars.do",
            "deleteCar.do", "myDriver.do", "addDriver.do", "deleteDriver.do", "breakInfo.do", "movingHelp.do",
            "myCarInfo.do", "addAgentCars.do", "deleteAgentCar.do", "dropDownList.do", "pickUp.do",
            "monitoringStationInfoV2.do", "createOrder.do", "appPay.do", "myOrders.do", "orderDetail.do",
            "orderAppraise.do", "getVCode.do", "loginWfjb.do", "regUserReal.do", "getSAppuserByOpenidReal.do",
            "editSAppuserByOpenidReal.do", "ylyz.do", "yldriver.do", "keyNews.do", "reportProblemInfo.do",
            "queryReportInfoForInterface.do", "getSIllegalTypeList.do", "getHplxList.do", "getSIllegalTypeDefault.do",
            "queryMyRUserbill.do", "feedbackInfo.do", "getRegisterInfo.do", "registerOne.do", "getFlowRate.do",
            "flowExchange.do", "getPushInfo.do", "updatePushInfo.do", "getPushLog.do", "bussinessInfo.do",
            "getCompany.do", "editCompany.do");

    static final class User {
        String id, phone, ico = "", checkIn = "";
        int integral;
        int[] push = {1, 1, 1, 1, 1, 1};
        List<Map<String, Object>> cars = new ArrayList<>(), drivers = new ArrayList<>(), agentCars = new ArrayList<>(),
                orders = new ArrayList<>(), reports = new ArrayList<>(), keyNews = new ArrayList<>(),
                feedback = new ArrayList<>(), exchanges = new ArrayList<>();
        Map<String, Object> real, company;
    }

    static final class Code {
        final String code, cookie;
        final long time = System.currentTimeMillis();
        Code(String code, String cookie) { this.code = code; this.cookie = cookie; }
        boolean expired() { return System.currentTimeMillis() - time > CODE_TTL_MS; }
    }

    final Map<String, Object> seed;
    final Map<String, User> byPhone = new HashMap<>(), byToken = new HashMap<>();
    final Map<String, Code> loginCodes = new HashMap<>(), realCodes = new HashMap<>();
    final Map<String, String> pageTitles = new HashMap<>();
    final SecureRandom rnd = new SecureRandom();
    int nextId = 1000, nextUser = 10001;

    Api(Map<String, Object> seed) {
        this.seed = seed;
        for (String[] k : new String[][]{{"banners", "targetUrl"}, {"news", "targetUrl"}, {"broadcasts", "infoUrl"}, {"travel", "infoUrl"}})
            for (Map<String, Object> m : list(k[0])) pageTitles.put(stripScheme(s(m.get(k[1]))), s(m.get("title")));
        for (Map<String, Object> m : list("pushLog")) {
            Map<String, Object> body = (Map<String, Object>) ((Map<String, Object>) m.get("sendJson")).get("body");
            if (!s(body.get("url")).isEmpty()) pageTitles.put(stripScheme(s(body.get("url"))), s(body.get("title")));
        }
        Map<String, Object> su = (Map<String, Object>) seed.get("seedUser");
        User u = newUser(s(su.get("phoneNum")));
        u.integral = i(su.get("userIntegral"));
        for (Map<String, Object> c : (List<Map<String, Object>>) su.get("cars")) u.cars.add(newCar(c));
        for (Map<String, Object> c : (List<Map<String, Object>>) su.get("agentCars")) u.agentCars.add(newCar(c));
        for (Map<String, Object> d : (List<Map<String, Object>>) su.get("drivers"))
            u.drivers.add(newDriver(s(d.get("driverName")), s(d.get("fileNum"))));
        for (Map<String, Object> o : (List<Map<String, Object>>) su.get("orders")) u.orders.add(new LinkedHashMap<>(o));
        List<Map<String, Object>> reps = new ArrayList<>();
        for (Map<String, Object> r : (List<Map<String, Object>>) su.get("reports")) reps.add(new LinkedHashMap<>(r));
        reps.sort((a, b) -> s(b.get("ILLT_TIME")).compareTo(s(a.get("ILLT_TIME"))));
        u.reports.addAll(reps);
        if (su.get("real") != null) u.real = new LinkedHashMap<>((Map<String, Object>) su.get("real"));
    }

    static String stripScheme(String url) { return url.replaceFirst("^https?://", ""); }

    String pageTitle(String hostAndPath) { return pageTitles.get(hostAndPath); }

    Map<String, Object> camera(String position) {
        for (Map<String, Object> c : list("cameras")) if (s(c.get("position")).equals(position)) return c;
        return null;
    }

    // ---------------------------------------------------------------- helpers

    List<Map<String, Object>> list(String key) { return (List<Map<String, Object>>) seed.get(key); }

    static String s(Object o) { return o == null ? "" : o.toString(); }

    static int i(Object o) {
        if (o instanceof Number) return ((Number) o).intValue();
        try { return Integer.parseInt(s(o).trim()); } catch (NumberFormatException e) { return 0; }
    }

    static double d(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        try { return Double.parseDouble(s(o).trim()); } catch (NumberFormatException e) { return Double.NaN; }
    }

    static LocalDate today() { return LocalDate.now(ZONE); }

    static String now() { return LocalDateTime.now(ZONE).format(TS); }

    static Map<String, Object> ok(String msg, Object... kv) {
        Map<String, Object> m = Json.obj("status", 1, "msg", msg);
        m.putAll(Json.obj(kv));
        return m;
    }

    static Map<String, Object> fail(int status, String msg) { return Json.obj("status", status, "msg", msg); }

    String randomDigits(int n) {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < n; k++) b.append(rnd.nextInt(10));
        return b.toString();
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static int hash(String s) { return s.hashCode() & 0x7fffffff; }

    /** "yyyy-MM-dd HH:mm" from any text holding year, month, day, hour and minute (e.g. 2026年12月17日 09:00). */
    static String normSlot(String t) {
        Matcher m = SLOT.matcher(t);
        if (!m.find()) return null;
        return String.format("%s-%02d-%02d %02d:%s", m.group(1), Integer.parseInt(m.group(2)),
                Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)), m.group(5));
    }

    static String desBase64(String plain) {
        try {
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("CHANGEME".getBytes(StandardCharsets.UTF_8), "DES"));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static <T> List<T> page(List<T> all, Map<String, String> f, int defRows) {
        int page = Math.max(1, i(f.get("page")));
        int rows = i(f.get("rows"));
        if (rows < 1) rows = defRows;
        rows = Math.min(rows, 100);
        int from = Math.min(all.size(), (page - 1) * rows);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows)));
    }

    // ---------------------------------------------------------------- users, cars, licences

    User newUser(String phone) {
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.phone = phone;
        byPhone.put(phone, u);
        return u;
    }

    Map<String, Object> userInfo(User u, String token) {
        return Json.obj("userId", u.id, "userIco", u.ico, "userName", u.phone.substring(u.phone.length() - 4),
                "carCount", u.cars.size(), "driverCount", u.drivers.size(), "userIntegral", String.valueOf(u.integral),
                "phoneNum", u.phone, "token", token);
    }

    Map<String, Object> vehicle(String plate) { return (Map<String, Object>) ((Map<String, Object>) seed.get("vehicles")).get(plate); }

    Map<String, Object> licence(String file) { return (Map<String, Object>) ((Map<String, Object>) seed.get("licences")).get(file); }

    Map<String, Object> newCar(Map<String, Object> in) {
        String plate = s(in.get("plateNum")).trim().toUpperCase(Locale.ROOT);
        Map<String, Object> v = vehicle(plate);
        String due;
        if (v != null) due = s(v.get("termValidity"));
        else { // a plate the seed does not know: due at the end of a month next year, fixed by the plate
            LocalDate first = LocalDate.of(today().getYear() + 1, 1 + hash(plate) % 12, 1);
            due = first.plusMonths(1).minusDays(1).toString();
        }
        return Json.obj("id", String.valueOf(nextId++), "plateNum", plate, "engineNum", s(in.get("engineNum")).trim(),
                "carType", "1".equals(s(in.get("carType")).trim()) ? "1" : "2", "termValidity", due);
    }

    List<Map<String, Object>> plateViolations(String plate) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> v = vehicle(plate);
        if (v != null) for (Map<String, Object> x : (List<Map<String, Object>>) v.get("violations")) {
            Map<String, Object> m = new LinkedHashMap<>(x);
            m.put("plateNum", plate);
            out.add(m);
        }
        return out;
    }

    List<Map<String, Object>> licenceViolations(String file) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> l = licence(file);
        if (l != null) for (Map<String, Object> x : (List<Map<String, Object>>) l.get("violations")) out.add(new LinkedHashMap<>(x));
        return out;
    }

    Map<String, Object> carJson(Map<String, Object> c) {
        String plate = s(c.get("plateNum"));
        List<Map<String, Object>> v = plateViolations(plate);
        int fine = 0, pts = 0;
        for (Map<String, Object> x : v) { fine += i(x.get("ticket")); pts += i(x.get("deductMarksCount")); }
        LocalDate due = LocalDate.parse(s(c.get("termValidity")));
        List<String> st = new ArrayList<>();
        if (due.isBefore(today())) st.add("逾期未检验");
        if (!v.isEmpty()) st.add("违法未处理");
        return Json.obj("id", c.get("id"), "carStatu", st.isEmpty() ? "正常" : String.join(",", st),
                "termValidity", due.atStartOfDay(ZONE).toInstant().toEpochMilli(), "termValidityStr", due.toString(),
                "deductMarksCount", pts, "plateNum", plate, "carType", c.get("carType"), "totalPenalty", String.valueOf(fine),
                "totalDeductionScore", String.valueOf(pts), "engineNum", c.get("engineNum"), "breakRules", v);
    }

    List<Object> cars(List<Map<String, Object>> l) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : l) out.add(carJson(c));
        return out;
    }

    static String idCardCheck(String first17) {
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int k = 0; k < 17; k++) sum += (first17.charAt(k) - '0') * w[k];
        return first17 + "10X98765432".charAt(sum % 11);
    }

    Map<String, Object> newDriver(String name, String file) {
        Map<String, Object> l = licence(file);
        int h = hash(file);
        String issue, idCard, type;
        if (l != null) {
            issue = s(l.get("issueDate"));
            idCard = s(l.get("idCard"));
            type = s(l.get("ruleType"));
        } else { // an unknown file number: licence data made up from it, stable for that number
            LocalDate birth = LocalDate.of(1965 + h % 35, 1 + h % 12, 1 + h % 28);
            issue = birth.plusYears(20 + h % 10).toString();
            idCard = idCardCheck("12010" + (1 + h % 6) + birth.format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%03d", h % 1000));
            type = new String[]{"C1", "C1", "C2", "B2", "A1"}[h % 5];
        }
        return Json.obj("id", String.valueOf(nextId++), "driverName", name, "fileNum", file, "ruleType", type,
                "issueDate", issue, "idCard", idCard, "bankId", "");
    }

    Map<String, Object> driverJson(User u, Map<String, Object> d) {
        String file = s(d.get("fileNum"));
        List<Map<String, Object>> v = licenceViolations(file);
        int pts = 0;
        for (Map<String, Object> x : v) pts += i(x.get("deductMarksCount"));
        LocalDate issue = LocalDate.parse(s(d.get("issueDate"))), today = today();
        LocalDate replace = issue.plusYears(6);
        while (!replace.isAfter(today)) replace = replace.plusYears(10);
        LocalDate next = issue.withYear(today.getYear());
        if (!next.isAfter(today)) next = next.plusYears(1);
        Map<String, Object> l = licence(file);
        String plate = l != null ? s(l.get("plateNum")) : "";
        if (plate.isEmpty() && !u.cars.isEmpty()) plate = s(u.cars.get(0).get("plateNum"));
        return Json.obj("id", d.get("id"), "driverName", d.get("driverName"), "ruleType", d.get("ruleType"),
                "fileNum", file, "deductMarksCount", String.valueOf(pts), "driverLicStatus", pts >= 12 ? "满分" : "正常",
                "nextDateStr", next.toString(), "replaceDateStr", replace.toString(), "plateNum", plate,
                "idCard", d.get("idCard"), "bankId", d.get("bankId"), "breakRules", v);
    }

    List<Object> drivers(User u) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> d : u.drivers) out.add(driverJson(u, d));
        return out;
    }

    static Map<String, Object> byId(List<Map<String, Object>> l, String id) {
        for (Map<String, Object> m : l) if (s(m.get("id")).equals(id)) return m;
        return null;
    }

    Map<String, Object> addCar(List<Map<String, Object>> target, Map<String, String> f) {
        String plate = s(f.get("plateNum")).trim().toUpperCase(Locale.ROOT), engine = s(f.get("engineNum")).trim();
        if (plate.length() < 7) return fail(2, "请输入正确的车牌号");
        for (Map<String, Object> c : target) if (plate.equals(c.get("plateNum"))) return fail(2, "该车辆已添加");
        if (engine.length() < 6) return fail(2, "发动机号不能少于6位");
        target.add(newCar(Json.obj("plateNum", plate, "engineNum", engine, "carType", f.get("vehicleType"))));
        return ok("添加成功");
    }

    static Map<String, Object> deleteIds(List<Map<String, Object>> l, String ids) {
        Set<String> set = new HashSet<>(Arrays.asList(s(ids).split(",")));
        int before = l.size();
        l.removeIf(m -> set.contains(s(m.get("id"))));
        return l.size() < before ? ok("删除成功") : fail(2, "未找到要删除的记录");
    }

    // ---------------------------------------------------------------- limits, stations, orders

    String rule(LocalDate d) {
        DayOfWeek w = d.getDayOfWeek();
        if (w == DayOfWeek.SATURDAY || w == DayOfWeek.SUNDAY) return "不限行";
        return s(((Map<String, Object>) seed.get("limitRule")).get(w.name()));
    }

    Map<String, Object> station(String id) {
        for (Map<String, Object> st : list("stations")) if (s(st.get("stationId")).equals(id)) return st;
        return null;
    }

    static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0].trim()) * 60 + Integer.parseInt(p[1].trim());
    }

    /** Free hourly slots of the next 3 days inside business hours, as "yyyy-MM-dd HH:mm" → display text. */
    Map<String, String> freeSlots(Map<String, Object> st) {
        Map<String, String> out = new LinkedHashMap<>();
        if (Boolean.TRUE.equals(st.get("closed"))) return out;
        Set<String> booked = new HashSet<>();
        for (User u : byPhone.values())
            for (Map<String, Object> o : u.orders) {
                int status = i(o.get("status"));
                if (st.get("stationId").equals(o.get("stationId")) && status != 8 && status != 9) booked.add(s(o.get("reservationTime")));
            }
        int start = minutes(s(st.get("siteStartBusinessTime"))), end = minutes(s(st.get("siteEndBusinessTime")));
        for (int dd = 1; dd <= 3; dd++) {
            LocalDate day = today().plusDays(dd);
            for (int m = (start + 59) / 60 * 60; m + 60 <= end; m += 60) {
                String key = String.format("%s %02d:00", day, m / 60);
                if (!booked.contains(key))
                    out.put(key, String.format("%d年%02d月%02d日 %02d:00", day.getYear(), day.getMonthValue(), day.getDayOfMonth(), m / 60));
            }
        }
        return out;
    }

    static Map<String, Object> orderRow(Map<String, Object> o) {
        return Json.obj("orderCode", o.get("orderCode"), "creatTime", o.get("creatTime"), "plateNum", o.get("plateNum"),
                "status", i(o.get("status")), "type", i(o.get("type")));
    }

    static List<Object> orderRows(User u) {
        List<Map<String, Object>> l = new ArrayList<>(u.orders);
        java.util.Collections.reverse(l); // equal creation times: the later order first
        l.sort((a, b) -> s(b.get("creatTime")).compareTo(s(a.get("creatTime"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : l) out.add(orderRow(o));
        return out;
    }

    static Map<String, Object> order(User u, String code) {
        for (Map<String, Object> o : u.orders) if (s(o.get("orderCode")).equals(code)) return o;
        return null;
    }

    // ---------------------------------------------------------------- real-name record

    static Map<String, Object> realJson(Map<String, Object> r) {
        return Json.obj("name", r == null ? "" : s(r.get("name")), "cardid", r == null ? "" : s(r.get("cardid")),
                "bankid", r == null ? "" : s(r.get("bankid")), "bankphone", r == null ? "" : s(r.get("bankphone")));
    }

    boolean realCodeOk(Map<String, String> f) {
        Code c = realCodes.get(s(f.get("bankphone")).trim());
        return c != null && !c.expired() && c.code.equals(s(f.get("code")).trim());
    }

    static boolean realValid(Map<String, String> f) {
        return !s(f.get("name")).trim().isEmpty() && s(f.get("cardid")).trim().length() == 18
                && BANK.matcher(s(f.get("bankid")).trim()).matches();
    }

    static Map<String, Object> realFrom(Map<String, String> f) {
        return Json.obj("name", s(f.get("name")).trim(), "cardid", s(f.get("cardid")).trim().toUpperCase(Locale.ROOT),
                "bankid", s(f.get("bankid")).trim(), "bankphone", s(f.get("bankphone")).trim());
    }

    Map<String, Object> illegalType(String key) {
        for (Map<String, Object> t : list("illegalTypes")) if (t.get("code").equals(key)) return t;
        for (Map<String, Object> t : list("illegalTypes")) if (t.get("name").equals(key)) return t;
        return null;
    }

    // ---------------------------------------------------------------- dispatch

    /** Answers one API call; null = no such endpoint (HTTP 404). */
    synchronized Map<String, Object> call(String name, Map<String, String> f) {
        if (PUBLIC.contains(name)) return publicCall(name, f);
        if (!PRIVATE.contains(name)) return null;
        User u = byToken.get(s(f.get("token")));
        if (u == null) {
            Map<String, Object> r = fail(0, "登录已失效，请重新登录");
            if (name.equals("queryMyRUserbill.do")) { r.put("total", "0"); r.put("msg", new ArrayList<>()); }
            if (name.equals("getSAppuserByOpenidReal.do")) r.put("msg", realJson(null));
            if (name.equals("getCompany.do")) r.put("msg", Json.obj("companyname", "", "companycode", "", "conpanycontact", "",
                    "conpanycontactphone", "", "companycodefileurl", ""));
            return r;
        }
        return userCall(name, f, u, s(f.get("token")));
    }

    Map<String, Object> publicCall(String name, Map<String, String> f) {
        LocalDate today = today();
        switch (name) {
            case "bannerInfo.do": {
                List<Object> l = new ArrayList<>();
                for (Map<String, Object> b : list("banners")) l.add(Json.obj("targetUrl", b.get("targetUrl"), "imgUrl", b.get("imgUrl"), "title", b.get("title")));
                return ok("成功", "bannerInfo", l);
            }
            case "infoDetails.do": return ok("成功", "infoDetails", list("news"));
            case "trafficBroadcast.do": return ok("成功", "trafficList", list("broadcasts"));
            case "travelBook.do": return ok("成功", "traveList", list("travel"));
            case "constructionInfo.do": return ok("成功", "constructionInfo", list("construction"));
            case "expyInfo.do": return ok("成功", "ExpyInfo", list("expressways"));
            case "realTimeTraffic.do": return ok("成功", "data", list("cameras"));
            case "weatherInfo.do": {
                List<Map<String, Object>> w = list("weather");
                Map<String, Object> m = new LinkedHashMap<>(w.get(today.getDayOfYear() % w.size()));
                m.put("todayRule", rule(today));
                m.put("tomorrowRule", rule(today.plusDays(1)));
                return ok("成功", "data", m);
            }
            case "LimitLineAndNum.do": {
                List<Object> days = new ArrayList<>();
                for (LocalDate d = today; days.size() < 7; d = d.plusDays(1)) {
                    if (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) continue;
                    days.add(Json.obj("time", d.toString(), "week", d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA), "num", rule(d)));
                }
                return ok("成功", "data", Json.obj("limitNum", days, "limitLine", seed.get("limitLine")));
            }
            case "getVrCode.do": {
                String phone = s(f.get("phoneNum")).trim();
                if (!PHONE.matcher(phone).matches()) return fail(2, "请输入正确的手机号码");
                Code c = new Code(randomDigits(6), randomHex(12));
                loginCodes.put(phone, c);
                return ok("验证码已发送", "vrCode", c.code, "cookie", c.cookie);
            }
            case "login.do": {
                String phone = s(f.get("phoneNum")).trim();
                Code c = loginCodes.get(phone);
                if (c == null || !c.code.equals(s(f.get("vrCode")).trim()) || !desBase64(c.cookie).equals(s(f.get("cookie")).trim()))
                    return fail(3, "验证码错误");
                if (c.expired()) return fail(2, "验证码已过期");
                loginCodes.remove(phone);
                User u = byPhone.get(phone);
                if (u == null) u = newUser(phone);
                String token = randomHex(16);
                byToken.put(token, u);
                return ok("登录成功", "token", token, "userInfo", userInfo(u, token));
            }
            default: return null;
        }
    }

    Map<String, Object> userCall(String name, Map<String, String> f, User u, String token) {
        switch (name) {
            case "userinfo.do": return ok("成功", "userInfo", userInfo(u, token));
            case "userCancel.do":
                byPhone.remove(u.phone);
                byToken.values().removeIf(t -> t == u);
                return ok("注销成功");
            case "userIfoImg.do": {
                String url = s(f.get("imgUrl")).trim();
                if (url.isEmpty()) return fail(2, "头像地址为空");
                u.ico = url;
                return ok("头像已更新");
            }
            case "myCar.do": return ok("成功", "carList", cars(u.cars));
            case "addCars.do": return addCar(u.cars, f);
            case "deleteCar.do": return deleteIds(u.cars, f.get("id"));
            case "myDriver.do": return ok("成功", "driverList", drivers(u));
            case "addDriver.do": {
                String dn = s(f.get("driverName")).trim(), file = s(f.get("fileNum")).trim();
                if (dn.isEmpty() || file.isEmpty()) return fail(2, "请输入姓名和档案编号");
                for (Map<String, Object> d : u.drivers) if (file.equals(d.get("fileNum"))) return fail(2, "该驾驶证已绑定");
                u.drivers.add(newDriver(dn, file));
                return ok("绑定成功", "driverList", drivers(u));
            }
            case "deleteDriver.do": return deleteIds(u.drivers, f.get("id"));
            case "breakInfo.do": {
                String carId = s(f.get("carId")).trim(), personId = s(f.get("personId")).trim();
                if (carId.isEmpty() && personId.isEmpty()) return fail(2, "请选择车辆或驾驶证");
                List<Object> out = new ArrayList<>();
                if (!carId.isEmpty()) {
                    Map<String, Object> c = byId(u.cars, carId);
                    if (c == null) c = byId(u.agentCars, carId);
                    if (c == null) return fail(2, "未找到该车辆");
                    out.addAll(plateViolations(s(c.get("plateNum"))));
                }
                if (!personId.isEmpty()) {
                    Map<String, Object> d = byId(u.drivers, personId);
                    if (d == null) return fail(2, "未找到该驾驶证");
                    out.addAll(licenceViolations(s(d.get("fileNum"))));
                }
                return ok("成功", "data", out);
            }
            case "movingHelp.do":
                return s(f.get("plateNum")).trim().matches("津[A-Za-z0-9]{6,7}") ? ok("已通知车主尽快挪车") : fail(2, "车牌号格式不正确");
            case "myCarInfo.do": return ok("成功", "carList", cars(u.agentCars));
            case "addAgentCars.do": return addCar(u.agentCars, f);
            case "deleteAgentCar.do": return deleteIds(u.agentCars, f.get("id"));
            case "dropDownList.do": {
                Set<Object> have = new HashSet<>();
                for (Map<String, Object> c : u.agentCars) have.add(c.get("plateNum"));
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> c : u.cars) if (!have.contains(c.get("plateNum"))) l.add(c);
                return ok("成功", "carList", cars(l));
            }
            case "pickUp.do": {
                Object c = ((Map<String, Object>) seed.get("charges")).get(s(f.get("year")).trim());
                return ok("成功", "charges", c != null ? c : seed.get("defaultCharge"));
            }
            case "monitoringStationInfoV2.do": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> st : list("stations"))
                    out.add(Json.obj("monitoringStationName", st.get("monitoringStationName"), "monitoringStationDesc", st.get("monitoringStationDesc"),
                            "siteStartBusinessTime", st.get("siteStartBusinessTime"), "siteEndBusinessTime", st.get("siteEndBusinessTime"),
                            "stationId", st.get("stationId"), "period", new ArrayList<>(freeSlots(st).values())));
                return ok("成功", "data", out);
            }
            case "createOrder.do": return createOrder(f, u);
            case "appPay.do": return appPay(f, u);
            case "myOrders.do": return ok("成功", "data", orderRows(u));
            case "orderDetail.do": {
                Map<String, Object> o = order(u, s(f.get("orderCode")).trim());
                if (o == null) return fail(2, "订单不存在");
                Map<String, Object> st = station(s(o.get("stationId")));
                return ok("成功", "data", Json.obj("orderStatus", i(o.get("status")), "type", i(o.get("type")), "orderCode", o.get("orderCode"),
                        "creatTimeStr", o.get("creatTime"), "plateNum", o.get("plateNum"), "reservationTime", o.get("reservationTime"),
                        "stationName", st == null ? "" : st.get("monitoringStationName"), "serviceCost", d(o.get("serviceCost")),
                        "totalCost", d(o.get("totalCost")), "operatFee", s(o.get("operatFee")), "mark", s(o.get("mark")),
                        "longitude", st == null ? 0.0 : d(st.get("longitude")), "latitude", st == null ? 0.0 : d(st.get("latitude"))));
            }
            case "orderAppraise.do": {
                Map<String, Object> o = order(u, s(f.get("orderCode")).trim());
                if (o == null) return fail(2, "订单不存在");
                if (i(o.get("status")) != 6) return fail(2, "该订单当前不能评价");
                int grade = i(f.get("appraiseGrade"));
                if (grade < 1 || grade > 5) return fail(2, "请选择评价星级");
                o.put("status", 7);
                o.put("appraiseGrade", grade);
                o.put("appraiseContent", s(f.get("appraiseContent")));
                o.put("appraiseType", s(f.get("appraiseType")));
                return ok("评价成功", "data", orderRows(u));
            }
            case "getVCode.do": {
                String phone = s(f.get("phone")).trim();
                if (!PHONE.matcher(phone).matches()) return fail(2, "请输入正确的手机号码");
                Code c = new Code(randomDigits(6), "");
                realCodes.put(phone, c);
                return ok("发送成功", "code", c.code);
            }
            case "loginWfjb.do": {
                Code c = realCodes.get(s(f.get("bankphone")).trim());
                if (c == null || !c.code.equals(s(f.get("code")).trim())) return fail(2, "验证码错误");
                if (c.expired()) return fail(2, "验证码已过期");
                if (u.real == null) return fail(2, "未找到实名登记信息，请先注册");
                realCodes.remove(s(f.get("bankphone")).trim());
                return ok("登录成功");
            }
            case "regUserReal.do": {
                if (!realCodeOk(f)) return fail(3, "验证码错误或已过期");
                if (u.real != null) return fail(2, "您已登记过实名信息，请直接登录");
                if (!realValid(f)) return fail(4, "信息格式不正确");
                u.real = realFrom(f);
                realCodes.remove(s(f.get("bankphone")).trim());
                return ok("实名登记成功");
            }
            case "getSAppuserByOpenidReal.do": return ok("", "msg", realJson(u.real));
            case "editSAppuserByOpenidReal.do": {
                if (!realCodeOk(f)) return fail(3, "验证码错误或已过期");
                if (!realValid(f)) return fail(4, "信息格式不正确");
                u.real = realFrom(f);
                realCodes.remove(s(f.get("bankphone")).trim());
                return ok("修改成功");
            }
            case "yldriver.do": return u.drivers.isEmpty() ? fail(2, "请先绑定驾驶证") : ok("已绑定驾驶证");
            case "ylyz.do": {
                if (u.drivers.isEmpty()) return fail(2, "请先绑定驾驶证");
                Map<String, Object> d = u.drivers.get(0);
                if (!s(f.get("xm")).trim().equals(d.get("driverName"))) return fail(2, "姓名与驾驶证不一致");
                String bank = s(f.get("bankId")).trim();
                if (!BANK.matcher(bank).matches()) return fail(2, "银行卡号格式不正确");
                d.put("bankId", bank);
                return ok("认证成功");
            }
            case "keyNews.do": {
                String type = s(f.get("type")).trim();
                if (!type.equals("0") && !type.equals("1")) return fail(2, "上报类型不正确");
                u.keyNews.add(0, Json.obj("imgUrl", s(f.get("imgUrl")), "address", s(f.get("address")), "situation", s(f.get("situation")),
                        "type", type, "time", now()));
                return ok("上报成功");
            }
            case "reportProblemInfo.do": {
                String plate = s(f.get("plattext")).trim().toUpperCase(Locale.ROOT), wfxw = s(f.get("wfxw")).trim();
                if (plate.isEmpty() || wfxw.isEmpty() || wfxw.equals("null")) return fail(2, "请填写车牌号和违法类型");
                Map<String, Object> t = illegalType(wfxw);
                if (t == null) return fail(2, "违法类型不存在");
                String when = normSlot(s(f.get("firsttime")));
                u.reports.add(0, Json.obj("WFXW", t.get("code"), "PLAT_TEXT", plate, "PLATE_TYPE", s(f.get("platetype")),
                        "ILLT_TIME", when == null ? now() : when + ":00", "ILLT_ADDRESS", s(f.get("illtaddress")), "ILLT_STATE_NAME", "待审",
                        "ILLT_PIC1", s(f.get("illtpic1")), "ILLT_PIC2", s(f.get("illtpic2")), "ILLT_PIC3", s(f.get("illtpic3")),
                        "INFO_SOURCE", "手机APP", "LONGITUDE", s(f.get("illtlongitude")), "LATITUDE", s(f.get("illtlatitude")),
                        "REPORT_TIME", now(), "DEPT", s(f.get("firsttrialdept"))));
                return ok("举报成功，请等待审核");
            }
            case "queryReportInfoForInterface.do": {
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> r : page(u.reports, f, 7)) {
                    Map<String, Object> t = illegalType(s(r.get("WFXW")));
                    rows.add(Json.obj("WFXW_NAME", t == null ? "" : t.get("name"), "PLAT_TEXT", r.get("PLAT_TEXT"), "ILLT_TIME", r.get("ILLT_TIME"),
                            "ILLT_ADDRESS", r.get("ILLT_ADDRESS"), "ILLT_STATE_NAME", r.get("ILLT_STATE_NAME"), "ILLT_PIC1", r.get("ILLT_PIC1"),
                            "ILLT_PIC2", r.get("ILLT_PIC2"), "ILLT_PIC3", r.get("ILLT_PIC3"), "INFO_SOURCE", r.get("INFO_SOURCE")));
                }
                return ok("", "msg", Json.obj("total", u.reports.size(), "rows", rows));
            }
            case "getSIllegalTypeList.do": return ok("成功", "data", list("illegalTypes"));
            case "getHplxList.do": return ok("成功", "data", list("plateTypes"));
            case "getSIllegalTypeDefault.do": return ok("成功", "data", illegalType(s(seed.get("defaultIllegalType"))));
            case "queryMyRUserbill.do": {
                List<Map<String, Object>> all = new ArrayList<>(list("bonusPayouts"));
                all.sort((a, b) -> s(b.get("PAY_TIME")).compareTo(s(a.get("PAY_TIME"))));
                return ok("", "total", String.valueOf(all.size()), "msg", page(all, f, 10));
            }
            case "feedbackInfo.do": {
                String text = s(f.get("text")).trim();
                if (text.isEmpty()) return fail(2, "请输入反馈内容");
                u.feedback.add(Json.obj("text", text, "contactInfo", s(f.get("contactInfo")), "time", now()));
                return ok("感谢您的反馈");
            }
            case "getRegisterInfo.do":
                return ok("成功", "userIntegral", u.integral, "checkInStatus", u.checkIn.equals(today().toString()) ? 1 : 0);
            case "registerOne.do": {
                if (u.checkIn.equals(today().toString())) return Json.obj("status", 2, "msg", "今天已经签到过了", "userIntegral", u.integral);
                u.checkIn = today().toString();
                u.integral += 10;
                return ok("签到成功，积分+10", "userIntegral", u.integral);
            }
            case "getFlowRate.do": {
                Object l = ((Map<String, Object>) seed.get("flowOffers")).get(s(f.get("type")).trim());
                if (l == null) return fail(2, "暂不支持该运营商");
                return ok("成功", "data", Json.obj("flowList", l));
            }
            case "flowExchange.do": {
                String id = s(f.get("id")).trim();
                for (Object l : ((Map<String, Object>) seed.get("flowOffers")).values())
                    for (Map<String, Object> o : (List<Map<String, Object>>) l)
                        if (s(o.get("id")).equals(id)) {
                            int cost = i(o.get("integral"));
                            if (u.integral < cost) return fail(2, "积分不足");
                            u.integral -= cost;
                            u.exchanges.add(Json.obj("id", id, "integral", cost, "time", now()));
                            return ok("兑换成功", "userIntegral", u.integral);
                        }
                return fail(2, "兑换项目不存在");
            }
            case "getPushInfo.do":
                return ok("成功", "publicityTips", u.push[0], "limitNumRemind", u.push[1], "violationRemind", u.push[2],
                        "carDetectExpire", u.push[3], "driverReminder", u.push[4], "warningPrompt", u.push[5]);
            case "updatePushInfo.do": {
                String[] p = s(f.get("push")).trim().split(",");
                if (p.length != 6) return fail(2, "参数错误");
                int[] v = new int[6];
                for (int k = 0; k < 6; k++) {
                    if (!p[k].trim().matches("[01]")) return fail(2, "参数错误");
                    v[k] = Integer.parseInt(p[k].trim());
                }
                u.push = v;
                return ok("保存成功");
            }
            case "getPushLog.do": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> m : list("pushLog")) {
                    Map<String, Object> msg = new LinkedHashMap<>((Map<String, Object>) m.get("sendJson"));
                    msg.put("alias", u.phone);
                    out.add(Json.obj("sendJson", Json.write(msg), "pushTimeAC", m.get("pushTimeAC")));
                }
                return ok("成功", "data", out);
            }
            case "bussinessInfo.do": return ok("成功", "BusinessList", list("sellers"));
            case "getCompany.do": {
                if (u.company == null) u.company = new LinkedHashMap<>((Map<String, Object>) seed.get("company"));
                return ok("", "msg", u.company);
            }
            case "editCompany.do": {
                String contact = s(f.get("conpanycontact")).trim();
                if (contact.isEmpty()) return fail(2, "联系人不能为空");
                if (u.company == null) u.company = new LinkedHashMap<>((Map<String, Object>) seed.get("company"));
                u.company.put("conpanycontact", contact);
                u.company.put("conpanycontactphone", s(f.get("conpanycontactphone")).trim());
                return ok("修改成功");
            }
            default: return null;
        }
    }

    Map<String, Object> createOrder(Map<String, String> f, User u) {
        Map<String, Object> st = station(s(f.get("stationId")).trim());
        if (st == null) return fail(2, "检测站不存在");
        String slot = normSlot(s(f.get("time")));
        if (slot == null || !freeSlots(st).containsKey(slot)) return fail(2, "该时段不可预约，请重新选择");
        String carId = s(f.get("carId")).trim();
        Map<String, Object> car = byId(u.agentCars, carId);
        if (car == null) car = byId(u.cars, carId);
        if (car == null) return fail(2, "未找到该车辆");
        if (!PHONE.matcher(s(f.get("orderPhone")).trim()).matches()) return fail(2, "请输入正确的联系电话");
        double service = d(((Map<String, Object>) seed.get("charges")).getOrDefault("100", seed.get("defaultCharge")));
        double total = d(f.get("fee"));
        if (Double.isNaN(total) || total <= 0) total = service;
        String code;
        do code = LocalDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + randomDigits(4);
        while (byCode(code));
        u.orders.add(Json.obj("orderCode", code, "creatTime", now(), "plateNum", car.get("plateNum"), "status", 1, "type", 1,
                "stationId", st.get("stationId"), "reservationTime", slot, "serviceCost", service, "totalCost", total,
                "operatFee", "", "mark", "", "carId", carId, "orderPhone", s(f.get("orderPhone")).trim(), "svType", s(f.get("svType"))));
        return ok("下单成功", "data", Json.obj("orderCode", code));
    }

    boolean byCode(String code) {
        for (User x : byPhone.values()) if (order(x, code) != null) return true;
        return false;
    }

    Map<String, Object> appPay(Map<String, String> f, User u) {
        Map<String, Object> o = order(u, s(f.get("orderCode")).trim());
        if (o == null) return fail(2, "订单不存在");
        if (i(o.get("status")) != 1) return fail(2, "该订单不是待支付状态");
        String code = s(o.get("orderCode")), amount = String.format(Locale.ROOT, "%.2f", d(o.get("totalCost")));
        switch (s(f.get("payType")).trim()) {
            case "1":
                return ok("成功", "data", Json.obj("appPayMsg", "out_trade_no=" + code + "&total_amount=" + amount
                        + "&subject=机动车代办年检&body=" + o.get("plateNum") + "&timestamp=" + now().replace(' ', 'T')));
            case "2": {
                Map<String, Object> p = Json.obj("appid", "wxstub00000000000", "partnerid", "1900000109", "prepayid", "wx" + code,
                        "noncestr", randomHex(16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay");
                StringBuilder b = new StringBuilder();
                for (String k : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"})
                    b.append(k).append('=').append(p.get(k)).append('&');
                p.put("sign", md5(b.append("key=stubkey").toString()));
                return ok("成功", "data", Json.obj("appPayMsg", p));
            }
            case "3": return ok("成功", "data", Json.obj("appPayMsg", "weixin://wxpay/bizpayurl?pr=" + code));
            default: return fail(2, "不支持的支付方式");
        }
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02X", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
