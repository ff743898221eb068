/*
 * Supplies the Swedish text that the product registry shows in its window, help, command-line
 * usage and error messages, as fixed key/value pairs. The bundle machinery reads the whole table
 * once through getContents and answers each lookup by key. Values containing {0}, {1} or {2} are
 * MessageFormat-style patterns. A caller must format them with arguments in that numbered order,
 * or the braces appear as literal text.
 */
package com.sun.prodreg;

import java.util.ListResourceBundle;

/**
 * Swedish translations for the product registry. ResourceBundle.getBundle picks this class by the
 * "_sv" suffix on the base name when the requested locale is Swedish. Any key absent here is
 * looked up in the parent bundle, and only if no bundle in the chain has it does the lookup throw
 * MissingResourceException. Keys must therefore match the base bundle's keys exactly; only the
 * values are translated.
 */
public class ProdRegResources_sv extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this, not application code. The base class copies the pairs into
     * its own lookup table on the first lookup and answers from that table afterwards, so later
     * changes to the array are not seen by this bundle.
     */
    public Object[][] getContents()
    {
	// Hands out the same static array on every call, not a copy.
	return contents;
    }

    /**
     * Each row is a {key, value} pair. On first lookup ListResourceBundle loads the rows into a
     * hash map in array order, so a key listed twice resolves to its later row. For example,
     * "noSuchArticleEr" resolves to "Det finns ingen artikel registrerad som {0} {1}", not the
     * earlier "id={1}" text, and "sunmicro" keeps the same value either way. Keys are case
     * sensitive, so "OK" and "ok" are separate entries. A null key or value anywhere makes that
     * load throw NullPointerException. The string split across two lines for "badChosenIDEr" is
     * joined at compile time into one value.
     */
    static final Object[][] contents = new Object[][] { { "settingUp0", "Öppnar Solaris Produktregister..." },
				    { "settingUp1", "ställer in skärmen..." },
				    { "settingUp2", "ställer in produktvy..." },
				    { "settingUp3", "ställer in attributvy..." },
				    { "newInstall", "Ny installation..." },
				    { "exit", "Avsluta" },
				    { "softwareInstalled", "    program som är installerade i Solaris-registret:" },
				    { "about", "Om..." },
				    { "moreInfo", "Mer information:" },
				    { "prodReg", "Solaris Produktregister" },
				    { "partOf", "\ningår i {0}" },
				    { "partOfVersion", "ingår i {0} version {1}" },
				    { "uninstallThis", "Avinstallera {0}..." },
				    { "title",    "Namn: " },
				    { "version",   "Version: " },
				    { "location",   "Plats: " },
				    { "currentSize",   "Aktuell storlek: " },
				    { "installSize",  "Storlek vid installation: " },
				    { "installedOn",   "Installerat på: " },
				    { "installedFrom",  "Installerat från: " },

				    { "helpBlurb1", "Solaris Produktregister visar program som är installerade i systemet. " },
				    { "helpBlurb2", "Det kan också visa program som är installerade i användarens hemkatalog." },
				    { "helpBlurb3", "Om du vill utvidga ett område klickar du på pilen bredvid namnet." },
				    { "helpBlurb4", "Om du vill utvidga ett område klickar du på cirkeln bredvid namnet." },
				    { "helpBlurb5", "Om du vill utvidga ett område klickar du på symbolen bredvid namnet." },
				    { "helpBlurb6", "Om du vill se mer information om ett objekt klickar du på det." },
				    { "helpBlurb7", "Mer information visas i rutan Mer information." },
				    { "helpBlurb8", "Om du vill installera ett program klickar du på Ny installation ...." },
				    { "helpBlurb9", "Om du vill avinstallera program markerar du det och klickar sedan på Avinstallera ..." },

				    /**
				     * Components
				     **/
				    { "noSuchDirectoryEr", "*** det finns ingen sådan katalog {0}" },
				    { "pleaseWait", "ett ögonblick... " },
				    { "cantAccessDirEr", "Det går inte att komma åt katalogen {0}" },
				    { "aboutNk", "ungefär {0} k för {1} objekt" },
				    { "aboutNmb", "ungefär {0} MB för {1} objekt" },

				    /**
				     * Module
				     **/
				    { "systemSoftware", "Systemregister" },
				    { "swOnSystem", "Program som är installerade på systemet." },
				    { "userSoftware", "Användarregister för {0}" },
				    { "yourHomeDirectory", "Din hemkatalog" },

				    /**
				     * Vendor
				     **/
				    { "sunmicro", "Example Vendor Corp." },

				    /**
				     * Categories
				     **/
				    { "solarisdesc", "Program som medföljer OS." },
				    { "othersystemsw", "ytterligare systemprogram" },
				    { "othersystemswdesc", "Valfria Solaris-paket." },
				    { "othersw", "oklassificerad program" },
				    { "otherswdesc", "Paket som inte ingår i Solaris grundinstallation." },

				    /**
				     * Products
				     **/
				    { "prodRegArticle", "ProdReg-program" },
				    { "prodRegDesc", "prodreg: Solaris Produktregisterhanterare" },

				    /**
				     * Help stuff
				     **/
				    { "toSeeDetails",   " Om du vill se mer information" },
				    { "clickLower", "klickar du på ett underordnat objekt." },

				    { "legend-mnemonic", "Förkortning för kortkommando" },
				    { "legend-id", "ID" },
				    { "legend-articles", "Kortkommandon för underkomponenter" },
					{ "legend-articleids", "ID för underkomponenter" },
				    { "legend-parent", "Innehåller kortkommando" },
				    { "legend-parentid", "Innehåller ID" },
				    { "legend-pkgs", "Förkortningar för komponenter i SVR4-paketet" },
				    { "legend-title", "Namn" },
				    { "legend-description", " Beskrivning" },

				    { "legend-tsurl", "Webbplats för teknisk support" },
				    { "legend-tsemail", "E-postadress för teknisk support" },
				    { "legend-tsphone", "Telefonnummer till teknisk support" },

				    { "legend-vendor", "Leverantör" },
				    { "legend-vendorurl", "Leverantörens webbplats" },
				    { "legend-vendoremail", "Leverantörens e-postadress" },
				    { "legend-vendorphone", "Leverantörens telefonnummer" },

				    { "legend-dist", "Distributör" },
				    { "legend-disturl", "Distributörens webbplats" },
				    { "legend-distemail", "Distributörens e-postadress" },
				    { "legend-distphone", "Distributörens telefonnummer" },

				    { "legend-source", "Installationskälla" },
				    { "legend-installlocation", "plats för filsystem" },

				    { "legend-diskspace", "Utrymmeskrav för färdig installation" },
				    { "legend-installdiskspace", "Utrymmeskrav för installation" },

				    { "legend-uninstall",  "Avinstallationsflaggor" },
				    { "legend-uninstallprogram", "Program som ska köras för Avinstallation" },
				    { "legend-keyfile", "Tesfil för förekomst av nycklar" },

				    { "missingKeyFileEr", "Saknade filer: {0}" },
				    { "pkgNotInstalledEr", "SVR4-paketet installerades inte." },
				    { "missingInCompEr", "Saknar filer i en eller flera komponenter." },
				    { "missingArticleEr", "*** Saknar registerartikel ***" },

				    { "aboutTheRegistry", "Om Solaris Produktregister" },
				    { "close", "Stäng" },
				    { "copyright", "Copyright © 1998" },
				    { "sunmicro", "Example Vendor Corp." },
				    { "allrites", "Med ensamrätt" },

				    { "forUsage", "Använd `prodreg help` om du vill ha hjälp." },
				    { "badSubcommandEr", "Förstår inte kommandot {0}" },
				    { "badNoArgsEr", "Felaktigt antal argument för register" },
				    { "cantRegisterEr", "Det går inte att registrera detta program: \n{0}" },
				    { "badListEr", "Om du vill lista artiklar anger du attribut för urvalet, och antal attribut som ska skrivas ut." },
				    { "badLookupEr", "Om du vill slå upp en produkt anger du dess kortkommando och (valfritt) dess id." },
				    { "badLookupCompEr", "Om du vill slå upp komponenter för en produkt anger du produktens kortkommando och id." },
				    { "prodNotRegEr", "Produkten {0} {1} är inte registrerad." },
				    { "badLookupProdEr", "Om du vill slå upp produkter anger du produktens kortkommandolista separerad med mellanslag." },
				    { "badUnregisterEr", "Om du vill avregistrera anger du produktens kortkommando och id." },
				    { "badUninstallEr", "Om du vill avinstallera anger du produktens kortkommando och id." },

				    { "registerSuccess", "Produkten registrerades korrekt." },
				    { "noSuchArticleEr", "Det finns ingen sådan artikel {0} id={1}" },
				    { "noSuchPackageEr", "Denna artikel listar SVR4-paket som inte är installerade: {0}.  {1} av {2} paket i den här komponenten saknas." },

				    { "unregisterSuccess", "Produkten avregistrerades korrekt." },
				    { "uninstallSuccess", "Produkten avinstallerade korrekt" },

				    { "uninstallerFor", "avinstallerare för {0}" },
				    { "cantRunFNF", "Det går inte att köra {0} \neftersom filen {1} inte finns." },
				    { "jarProgramEr", "Fel i Jar-program: \n{0}" },
				    { "noEntryInJarEr", "Ingen uppgift {0} i jar-filen {1}" },
				    { "jarReadEr", "Fel under läsning av {0} i jar-filen {1} vid offset {2}" },

				    { "abort", "Avbryt" },

				    { "selectInstaller", "Välj installerare" },
				    { "installer", "installerare" },
				    { "cantBeUninstalledEr", "Det går inte att avinstallera {0} eftersom den inte kan avinstalleras.  Läs mer i dokumentationen för den här produkten." },
				    { "noUninstallAttrEr", "Det går inte att avinstallera {0} eftersom det inte verkar finnas något avinstallationsprogram." },

				    { "enterRootPswd", "Ange lösenordet för superanvändare på det här systemet:" },
				    { "reallyUninstall", "Vill du verkligen avinstallera?" },
				    { "sureUninstall", "Är du säker på att du vill ta bort {0}?" },
				    { "ok", "OK" },
				    { "cancel", "Avbryt" },

				    /**
				     * Avinstallationsmeddelandedialogruta
				     **/
				    { "uic.regularTitle", "Avinstallera" },
				    { "uic.regularBlurb", "Du kan välja den rekommenderade avinstallationsmetoden eller göra en mer diagnostisk avinstallation." },
				    { "uic.regularQuest", "Vill du avinstallera programmet? " },
				    { "uic.regularOK", "Avinstallera {0}..." },
				    { "uic.diagnostics", "Diagnostik" }, 

				    /* Starta alla dessa med uic.* */
				    { "uic.pkgTitle", "Diagnostik - Ta bort paket" },
				    { "uic.pkgBlurb", "Den här produkten verkar innehålla SVR4-paket.  Du kan använda kommandot för att ta bort paket (pkgrm) för att ta bort dem.  (Du kanske måste vara superanvändare för att kunna göra detta.)  Produktregistret kan hjälpa dig genom pkgrm-processen.  " },
				    { "uic.pkgQuest", "Vill du ta bort dessa paket med ett terminalfönster?" },
				    { "uic.pkgOK", "Ta bort" },
				    { "uic.pkgSkip", "Hoppa över det här steget" },

				    { "uic.removeTitle", "Diagnostik - Ta bort fil" },
				    { "uic.removeBlurb", "Det verkar finnas delar kvar av programmet på en del ställen.  Om du har fullföljt den rekommenderade avinstallationen och har tagit bort paket, kan du ta bort dessa filer och kataloger nu.  (Du kanske måste vara superanvändare för att kunna göra detta.)" },
				    { "uic.removeQuest", "Vill du ta bort dessa filer och kataloger med filhanteraren?" },
				    { "uic.removeOK", "Ta bort" },
				    { "uic.removeSkip", "Hoppa över det här steget" },

				    { "uic.unregisterTitle", "Diagnostik - Avregistrera" },
				    { "uic.unregisterBlurb", "I det här steget kan du ta bort registeruppgiften för en produkt som inte längre har något program för den. (Om det fortfarande finns program för en uppgift och du tar bort programmet för den uppgiften, kan du inte längre komma åt det med registret.)" },
				    { "uic.unregisterQuest", "Vill du ta bort registeruppgiften?" },
				    { "uic.unregisterOK", "Ta bort" },
				    { "uic.unregisterSkip", "Hoppa över det här steget" },

				    { "uic.nononoEr", "Det går tyvärr inte att avinstallera objektet, inte ens med Diagnostik." },
				    { "uic.waitForFiles", "Radera de filer som ska raderas i filhanteraren.  Klicka på OK när du är klar." },

				    { "programLog", "loggad utdata för program:" },
				    { "noLogFileEr", "det finns ingen loggfil från programkörningen - undvik att använda su för att köra prodreg" },

				    /**
				     * Registerfel
				     **/
				    { "noSpacesEr", "kortkommando får inte vara ett mellanslag: `{0}`" },
				    { "noMnAttrEr", "Det finns inget attribut för kortkommando." },
				    { "cantHaveParentEr", "Produkten {0} får inte ha ett överordnat attribut." },
				    { "mustHaveParentEr", "Artikeln {0} måste ha ett överordnat attribut." },

				    { "parentNotRegEr", "Artikeln {0} listar ett överordnat objekt som inte registrerades vid samma tidpunkt." },
				    { "noArticleAttrEr", "Artikeln {0} ingår i {1} som saknar artikelattribut." },
				    { "unlistedArticleEr", "Artikeln {0} ingår i {1}\nsom inte listar den i sina artikelattribut." },
				    { "articleNotRegEr", "{0} listar en artikel {1} som inte är registrerad." },
				    { "unlistedParentEr", "{0} listar en artikel {1} som inte listar den som överordnad." },
				    { "noArticlesEr", "Det finns inga artikelattribut för {0}" },
				    { "noArticleIDsEr", "Det finns inga artikel-ID-attribut för {0}" },

				    { "readClusterPKGEr", "Ett fel inträffade under läsning av kluster-/paketinfo: \n{0}" },
				    
				    /**
				     * Allmänt
				     **/
				    { "FYI", "För kännedom" },
				    { "Error", "Fel" },
				    { "OK", "OK" },

				    /**
				     * Användning
				     **/
				    { "usage-syntax",   "Syntax:" },
				    { "usage-01",   "där:" },
				    { "usage-02","datablad är ett filnamn för databladsfilen för " }, 
				    { "usage-03", "    en produkt eller artikel, och anger kortkommando, namn, " },
				    { "usage-04", "    och andra viktiga attribut för programmet." },
				    { "usage-05", "/base/installloc är huvudkatalogen för det installerade" },
				    { "usage-06", "    programmet, och sparas i databasen. " },
				    { "usage-07", "kortkommandot är ett nyckelord som identifierar en produkt eller artikel" },
				    { "usage-08", "id är ett tal som skiljer identiska " },
				    { "usage-09", "    installationer åt.  Du kan ange endast de sista siffrorna, " },
				    { "usage-10", "    så används kommandot på den första installationen som hittas som " },
				    { "usage-11", "    slutar på de siffrorna." },
				    { "usage-12", "överordnad hänvisar till den artikel under vilken den" },
				    { "usage-13", "    nya artikeln ska listas." },
				    { "usage-14", "attrname är ett attributnamn som du kan söka efter." },
				    { "usage-15", "attrnames är attribut vars värden ska listas." },

				    { "unknownConversionEr", "okänd konvertering {0}" },
				    { "noParentIDEr", "det finns inget överordnat ID för artikeln {0}" },
				    { "parentUnregEr", "det överordnade objektet till {0} är inte registrerat." },
				    { "cantDeleteNoLocEr", "Det går inte att radera {0} eftersom det inte finns någon uppgift om var på systemet den finns." },
				    { "cantDeleteNoExistEr", "Det går inte att radera {0} eftersom den inte längre finns på installationsplatsen." },
				    { "packageRemovedEr", "SVR4-paketet {0} har tagits bort." },
				    { "packageRemovedWoInstallerEr", "Togs bort utan avinstalleraren." },

				    { "cantUninstallRegEr", "Du kan inte avinstallera ett helt register. Välj en av dess produkter och försök igen." },
				    { "registryReadEr", "Fel under laddning av programregister:\n{0}\nRegistret kanske är skadat." },
				    { "regInaccessibleEr", "Det går inte att komma åt programregisterfilen {0}.(Du behöver antagligen ha root-behörighet.)" },
				    { "registryWriteEr", "Fel under utskrift av programproduktregistret {0}:\n{1}" },
				    { "registryWriteExcuses", "\nNamnet kanske är felaktigt, skivan eller katalogen finns inte eller så har du inte skrivrättigheter." },
				    { "xhost", "Prova att skriva kommandot 'xhost +' i en annan terminalsession." },
				    { "versionDateParseEr", "Fel under analys av versionsdatum: {0}" },
				    { "regEr", "Det går inte att registrera den här produkten: " },
				    { "versiondateEr", "versionsdatum måste vara i formatet `1998/12/25`, inte `{0}`" },
				    { "versiondateValEr", "versionsdatum var ogiltigt och borde vara år/månad/dag, inte `{0}`" },
				    { "noSuchArticleEr", "Det finns ingen artikel registrerad som {0} {1}" },

				    { "legend-locationflags", "Installera placeringsflaggor" },
				    { "revisionVersionEr", "Den här versionen av prodreg är för gammal för att registerfilen ska gå att läsa ." },
					{ "badChosenIDEr", "Det ID du väljer måste vara ett heltal med nio siffror," +
										" 100000000-999999999, inte `{0}`." },
				};
}
