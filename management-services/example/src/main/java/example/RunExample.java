package example;

import java.io.File;
import java.nio.file.Files;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;

/**
 * Runs web application folders in embedded Tomcat on 127.0.0.1, each under the context path
 * "/<folder name>", until Enter is pressed:
 * RunExample [port] [webapp-dir...] (default 8080 and management-services/example/target/demo).
 */
public class RunExample {

    public static Tomcat start(int port, File... webapps) throws Exception {
        Tomcat tomcat = new Tomcat();
        tomcat.setBaseDir(Files.createTempDirectory("tomcat").toString());
        tomcat.setPort(port);
        tomcat.getConnector().setProperty("address", "127.0.0.1");
        tomcat.setAddDefaultWebXmlToWebapp(false);
        for (File dir : webapps) {
            // Static files through Tomcat's default servlet, as its default web.xml sets up (its
            // JSP servlet is left out: Jasper is not on the class path).
            Context ctx = tomcat.addWebapp("/" + dir.getName(), dir.getAbsolutePath());
            Tomcat.addServlet(ctx, "default", "org.apache.catalina.servlets.DefaultServlet");
            ctx.addServletMappingDecoded("/", "default");
            Tomcat.addDefaultMimeTypeMappings(ctx);
        }
        tomcat.start();
        return tomcat;
    }

    public static void main(String[] args) throws Exception {
        int port = (args.length > 0) ? Integer.parseInt(args[0]) : 8080;
        File[] webapps = new File[Math.max(1, args.length - 1)];
        webapps[0] = new File("management-services/example/target/demo");
        for (int i = 1; i < args.length; i++) {
            webapps[i - 1] = new File(args[i]);
        }
        Tomcat tomcat = start(port, webapps);
        System.out.println("Tomcat runs on 127.0.0.1:" + tomcat.getConnector().getLocalPort()
                           + "; press Enter to stop it.");
        System.in.read();
        tomcat.stop();
        tomcat.destroy();
    }
}
