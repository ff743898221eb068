/*
 * Supplies the French texts for the product registry's windows, dialogs, help lines and
 * command-line messages as a ListResourceBundle. When ResourceBundle.getBundle is asked for the
 * ProdRegResources family with a French locale, its standard naming rule picks this class by the
 * _fr suffix. From then on each getString or getObject call is answered from the single static
 * table below. Callers look up an English key and get the French text back. The order of rows has
 * no effect on lookup, only the key strings matter.
 */
package com.sun.prodreg;

import java.util.ListResourceBundle;

/**
 * Keys are matched as exact, case-sensitive strings, so "ok" and "OK" are separate rows that
 * happen to hold the same text, and "abort" and "cancel" both give "Annuler". The keys fall into
 * groups by prefix: "legend-" labels name registry attributes, "uic." rows hold the uninstall
 * dialog's steps (title, blurb, question, OK and skip for each), "usage-NN" rows are help lines,
 * and most error texts end in "Er". Renaming or dropping a key here without changing its caller
 * makes getString throw MissingResourceException unless another bundle in the lookup chain
 * supplies that key.
 */
public class ProdRegResources_fr extends ListResourceBundle {

    /**
     * ListResourceBundle calls this to build its key-to-text lookup, taking the first element of
     * each row as the key and the second as the text. The key column must hold Strings. This
     * returns the static array itself, not a copy, so every caller shares the same rows. The final
     * modifier fixes only the reference, not the rows. Anything written into the returned array
     * changes the table that every later lookup through this class would read from.
     */
    public Object[][] getContents() { return contents; }

    /* Each entry pairs a lookup key, which stays in English, with its
     * French text.  Texts may hold java.util.MessageFormat arguments
     * such as {0} and {1}.
     */

    static final Object[][] contents = {

	{"settingUp0", 		"Ouverture de la Base d'enregistrement des produits Solaris..."},
	{"settingUp1", 		"configuration de l'affichage..."},
	{"settingUp2",		"configuration de la vue des produits..."},
	{"settingUp3",		"configuration de la vue des attributs..."},


	{"newInstall", 		"Nouvelle installation..."}, 
	{"exit",		"Quitter"},
	{"softwareInstalled", "    Logiciel installé dans la Base d'enregistrement Solaris :"},
	{"about",		"A propos de..."},
	{"moreInfo",		"Plus d'informations :"},
	{"prodReg",		"Base d'enregistrement des produits Solaris"},

	{"partOf", 		"\nfaisant partie de {0}"},
	{"partOfVersion",	" faisant partie de {0} version {1}"},

	{"uninstallThis",	"Désinstaller {0}..."},

	{"title",		"Titre : "},
	{"version",		"Version : "},
	{"location",		"Emplacement : "},
	{"currentSize",		"Taille actuelle : "},
	{"installSize",		"Taille d'installation : "},
	{"installedOn",		"Installé sur : "},
	{"installedFrom",	"Installé à partir de : "},

	{"helpBlurb1",		"La Base d'enregistrement des produits Solaris affiche les logiciels installés sur le système. "},
	{"helpBlurb2",		"Elle peut également afficher les logiciels installés dans le répertoire personnel de l'utilisateur."},
	{"helpBlurb3",		"Pour étendre une zone, cliquez sur la flèche située à côté du titre."},
	{"helpBlurb4",		"Pour étendre une zone, cliquez sur le cercle situé à côté du titre."},
	{"helpBlurb5",		"Pour étendre une zone, cliquez sur le symbole situé à côté du titre."},
	{"helpBlurb6",		"Pour afficher plus d'informations sur un élément, cliquez sur cet élément."},
	{"helpBlurb7",		"Les informations détaillées apparaîtront dans cette boîte Plus d'informations."},
	{"helpBlurb8", 		"Pour installer un logiciel, cliquez sur Nouvelle installation..."},
	{"helpBlurb9",		"Pour désinstaller un logiciel, sélectionnez un élément et cliquez sur Désinstaller..."},

	{"noSuchDirectoryEr",	"*** répertoire introuvable {0}"},
	{"pleaseWait",		"veuillez patienter... "},
	{"cantAccessDirEr",	"Répertoire inaccessible {0}"},
	{"aboutNk",		"environ {0} Ko pour les élements de {1}"},
	{"aboutNmb",		"environ {0} Mo pour les éléments de {1}"},

	{"systemSoftware",	"Base d'enregistrement système"},
	{"swOnSystem", 		"Logiciels installés sur le système."},
	{"userSoftware",	"Enregistrement utilisateur pour {0}"},
	{"yourHomeDirectory", 	"Votre répertoire personnel"},
	{"sunmicro",		"Sun Microsystems, Inc."}, 
	{"solarisdesc",		"Logiciels fournis avec le système d'exploitation."},
	{"othersystemsw",	"Logiciels système supplémentaires"},
	{"othersystemswdesc",	"Modules Solaris optionnels."},
	{"othersw",		"logiciels non classés"},
	{"otherswdesc",		"Modules ne faisant pas partie d'une installation Solaris de base."},
	 
	{"prodRegArticle",	"Programme prodReg"},
	{"prodRegDesc",		"prodreg : gestionnaire de la Base d'enregistrement des produits Solaris"},
	{"toSeeDetails",	" Pour plus d'informations"},
	{"clickLower",		"cliquez sur un élément en-dessous."},

	{"legend-mnemonic",	"Abréviation des mnémoniques"},
	{"legend-id",		"ID"},
	{"legend-articles",	"Mnémoniques des sous-composants"},
	{"legend-articleids",	"ID des sous-composants"},
	{"legend-parent",	"Mnémonique conteneur"},
	{"legend-parentid",	"ID conteneur"},
	{"legend-pkgs",		"Abréviations du module SVR4"},
	{"legend-title",	"Titre"},
	{"legend-description",	" Description"},
	{"legend-tsurl",	"Site Web du support technique"},		
	{"legend-tsemail",	"Adresse email du support technique"},		
	{"legend-tsphone",	"Numéro de téléphone du support technique"},
	{"legend-vendor",	"Fournisseur"},
	{"legend-vendorurl",	"Site Web du fournisseur"},		
	{"legend-vendoremail",	"Adresse email du fournisseur"},		
	{"legend-vendorphone",	"Numéro de téléphone du fournisseur"},
	{"legend-dist",		"Distributeur"},
	{"legend-disturl",	"Site Web du distributeur"},		
	{"legend-distemail",	"Adresse email du distributeur"},		
	{"legend-distphone",	"Numéro de téléphone du distributeur"},
	{"legend-source",	"Source de l'installation"},
	{"legend-installlocation",	"Emplacment des systèmes de fichiers"},
	{"legend-diskspace",	"Espace nécessaire sur le disque de construction"},
	{"legend-installdiskspace",	"Espace nécessaire sur le disque d'installation"},
	{"legend-uninstall",	"Indicateurs de désinstallation"},
	{"legend-uninstallprogram",	"Programme à exécuter pour la désinstallation"},
	{"legend-keyfile",	"Fichier de test d'existence des clés"},
	{"missingKeyFileEr",	"Fichiers manquants : {0}"},
						
	{"pkgNotInstalledEr", "Le module SVR4 n'a pas été installé."},
	{"missingInCompEr", "Fichiers manquants dans un ou plusieurs composants."},
	{"missingArticleEr",	"*** Article manquant dans la Base d'enregistrement ***"},

	{"aboutTheRegistry", "A propos de la Base d'enregistrement des produits Solaris"},
	{"close",	"Fermer"},
	{"copyright",	"Copyright © 1988"},
	{"sunmicro",	"Sun Microsystems, Inc."}, 
	{"allrites",	"Tous droits réservés"},

	{"forUsage",			"Utilisez `prodreg help` pour afficher une aide."},

	{"badSubcommandEr",		"Commande inconnue {0}"},
	{"badNoArgsEr",			"Nombre d'arguments incorrect pour l'enregistrement"},

	{"cantRegisterEr",		"Ce logiciel ne peut pas être enregistré : \n{0}"},

	{"badListEr",			"Pour afficher la liste des articles, entrez l'attribut de sélection, et les attributs à afficher."},
	{"badLookupEr",			"Pour rechercher un produit, entrez son mnémonique et, en option, son ID."},
	{"badLookupCompEr",		"Pour rechercher les composants d'un produit, entrez le mnémonique et l'ID du produit."},
	{"prodNotRegEr",		"Le produit {0} {1} n'est pas enregistré."},
	{"badLookupProdEr",		"Pour rechercher des produits, entrez la liste des mnémoniques des produits, séparés par des espaces."},
	{"badUnregisterEr",		"Pour désenregistrer un produit, entrez son mnémonique et son ID."},
	{"badUninstallEr",		"Pour désinstaller un produit, entrez son mnémonique et son ID."},

	{"registerSuccess",		"L'enregistrement du produit a réussi."},

	{"noSuchArticleEr",		"Article introuvable {0} id={1}"},
	{"noSuchPackageEr",		"Cet article répertorie les modules SVR4 qui ne sont pas installés : {0}.  {1} sur {2} module(s) de ce composant sont manquants."},

	{"unregisterSuccess",		"Le désenregistrement du produit a réussi."},
	{"uninstallSuccess",		"La désinstallation du produit a réussi"},
	{"uninstallerFor",		"programme de désinstallation de {0}"},
	{"cantRunFNF",			"Impossible d'exécuter {0} \nparce que le fichier {1} n'existe pas."},
	{"jarProgramEr",		"Erreur dans le programme Jar : \n{0}"},
	{"noEntryInJarEr",		"Aucune entrée {0} dans le fichier jar {1}"},
	{"jarReadEr",			"Erreur de lecture {0} dans le fichier jar {1} au décalage {2}"},

	{"abort",			"Annuler"},
	{"selectInstaller",		"Sélectionner le programme d'installation"},
	{"installer",			"programme d'installation"},

	{"cantBeUninstalledEr",		"Impossible de désinstaller {0} : il n'est pas installé.  Veuillez consultez la documentation de ce produit."},

	{"noUninstallAttrEr",		"Impossible de désinstaller {0} : aucun enregistrement de programme de désinstallation n'a été trouvé."},

	{"enterRootPswd",		"Veuillez entrer le mot de passe de superutilisateur de ce système :"},

	{"reallyUninstall",		"Confirmez-vous la désinstallation ?"},
	{"sureUninstall",		"Confirmez-vous la suppression de {0} ?"},

	{"ok",				"OK"},
	{"cancel",			"Annuler"},

	{"uic.regularTitle",		"Désinstaller"},
	{"uic.regularBlurb",		"Vous pouvez choisir la méthode de désinstallation recommandée ou effectuer une désinstallation plus 'diagnostique'."},
	{"uic.regularQuest",		"Voulez-vous désinstaller le logiciel ? "},
	{"uic.regularOK",		"Désinstallation de {0}..."},
	{"uic.diagnostics",		"Diagnostics"},

	{"uic.pkgTitle",		"Diagnostics - Suppression de modules"},
	{"uic.pkgBlurb",		"Ce produit semble comporter des modules SVR4.  Vous pouvez utiliser la commande pkgrm (Package Remove) pour les supprimer.  (Vous devrez peut-être être superutilisateur pour cela.)  La Base d'enregistrement des produits facilite l'utilisation de pkgrm.  "},
	{"uic.pkgQuest",		"Voulez-vous supprimer ces modules en utilisant une fenêtre de terminal ?"},
	{"uic.pkgOK",			"Supprimer"},
	{"uic.pkgSkip",			"Passer cette étape"},

	{"uic.removeTitle",		"Diagnostics - Suppression de fichiers"},
	{"uic.removeBlurb",		"Il semble qu'un emplacement contienne encore ce logiciel. Si vous avez procédé à la désinstallation recommandée et que vous avez supprimé des modules, vous pouvez supprimer ces fichiers et répertoires.  (Vous devrez peut-être être superutilisateur pour cela.)"},
	{"uic.removeQuest",		"Voulez-vous supprimer ces fichiers et répertoires en utilisant le Gestionnaire de fichiers ?"},
	{"uic.removeOK",		"Supprimer"},
	{"uic.removeSkip",		"Passer cette étape"},

	{"uic.unregisterTitle",		"Diagnostics - Désenregistrement"},
	{"uic.unregisterBlurb",		"Cette étape vous permet de supprimer l'entrée d'enregistrement d'un produit auquel plus aucun logiciel n'est associé. (Si des logiciels sont encore associés à une entrée et que vous les supprimez, vous ne pourrez plus y accéder en utilisant la Base d'enregistrement.)"},
	{"uic.unregisterQuest",		"Voulez-vous supprimer l'entrée de la base d'enregistrement ?"},
	{"uic.unregisterOK",		"Supprimer"},
	{"uic.unregisterSkip",		"Passer cette étape"},

	{"uic.nononoEr",		"Désolé, vous ne pouvez pas désinstaller ce produit, même avec les Diagnostics."},
	{"uic.waitForFiles",		"Veuillez supprimer les fichiers nécessaires dans le Gestionnaire de fichiers.  Cliquez ensuite sur OK."},

	{"programLog",			"sortie enregistrée pour le programme :"},
	{"noLogFileEr", 		"aucun fichier journal pour le programme en cours d'exécution. Evitez d'utiliser su lorsque vous exécutez prodreg"},

	{"noSpacesEr",			"les mnémoniques ne peuvent pas contenir d'espaces : `{0}`"},

	{"noMnAttrEr",			"Pas d'attribut 'mnemonic'."},
	{"cantHaveParentEr",		"Le produit {0} ne peut pas avoir d'attribut père."},
	{"mustHaveParentEr",		"L'article {0} doit avoir un attribut père."},
	{"parentNotRegEr",		"L'article {0} mentionne un père qui n'a pas été enregistré en même temps."},
	{"noArticleAttrEr",		"L'article {0} est contenu dans {1}, qui ne possède pas d'attribut articles."},
	{"unlistedArticleEr",		"L'article {0} est contenu dans {1}\nqui ne le mentionne pas dans son attribut articles."},
	{"articleNotRegEr",		"{0} mentionne un article {1} qui n'est pas enregistré."},
	{"unlistedParentEr",		"{0} mentionne un article {1} qui ne le mentionne pas comme père."},
	{"noArticlesEr",		"Pas d'attribut articles pour {0}"},
	{"noArticleIDsEr",		"Pas d'attribut articleids pour {0}"},
	{"readClusterPKGEr",		"Erreur pendant la lecture des informations du cluster/module : \n{0}"},

	{"FYI",				"Pour information"},
	{"Error",			"Erreur"},
	{"OK",				"OK"},

	{"usage-syntax",		"Syntaxe :"},

	{"usage-01",			"où :"},
	{"usage-02",			"datasheet est le nom du fichier de données "},
	{"usage-03",			"    d'un produit ou d'un article, spécifiant le mnémonique, le titre, "},
	{"usage-04",			"    et d'autres attributs importants du logiciel."},
	{"usage-05",			"/base/installloc est le répertoire principal du logiciel"},
	{"usage-06",			"    installé qui sera enregistré dans la base de données. "},
	{"usage-07",			"mnemonic est un mot clé qui identifie un produit ou un article"},
	{"usage-08",			"id est un nombre permettant de différencier des installations "},
	{"usage-09",			"    identiques. Vous pouvez ne spécifier que les derniers chiffres, "},
	{"usage-10",			"    la commande s'appliquant alors à la première installation trouvée"},
	{"usage-11",			"    se terminant avec ces chiffres."},
	{"usage-12",			"parent fait référence à l'article sous lequel ce nouvel "},
	{"usage-13",			"    article doit figurer."},
	{"usage-14",			"attrname est un nom d'attribut à rechercher."},
	{"usage-15",			"attrnames indique les attributs dont la valeur doit être affichée."},

	{"unknownConversionEr",		"conversion inconnue {0}"},
	{"noParentIDEr",		"pas d'id de père sur l'article {0}"},
	{"parentUnregEr",		"le père de {0} n'est pas enregistré."},
	{"cantDeleteNoLocEr",		"La suppression de {0} n'est pas possible : aucun enregistrement disponible ne permet de connaître son emplacement sur votre système."},
	{"cantDeleteNoExistEr",		"La suppression de {0} n'est pas possible : il ne se trouve plus dans son emplacement d'installation."},
	{"packageRemovedEr",		"Le module SVR4 {0} a été supprimé."},

	{"packageRemovedWoInstallerEr",		"Supprimé sans le programme de désinstallation."},

	{"cantUninstallRegEr",		"Vous ne pouvez pas désinstaller un enregistrement complet. Sélectionnez l'un de ses produits et réessayez."},

	{"registryReadEr",		"Erreur pendant le chargement de l'enregistrement du logiciel :\n{0}\nLa base d'enregistrement est peut-être altérée."},

	{"regInaccessibleEr",		"Le fichier de la Base d'enregistrement des logiciels {0} est inaccessible. (You probably need root permission.)"},
	{"registryWriteEr",		"Erreur pendant l'écriture de la Base d'enregistrement des produits logiciels {0}:\n{1}"},
	{"registryWriteExcuses",	"\nLe nom est peut-être incorrect, le disque ou le répertoire  est absent, ou vous de disposez pas d'autorisation d'écriture."},
	{"xhost",			"Essayez d'entrer la commande 'xhost +' dans une autre session de terminal."},

	{"versionDateParseEr",		"Erreur pendant l'analyse de versiondate : {0}"},
	{"regEr",			"Impossible d'enregistrer ce produit : "},

	{"versiondateEr",		"versiondate doit être de la forme `1998/12/25`, pas `{0}`"},
	{"versiondateValEr",		"versiondate contient un nombre illégal ; il doit être de la forme année/mois/jour, pas `{0}`"},

	{"noSuchArticleEr",		"Aucun article n'est enregistré en tant que {0} {1}"},

	{"legend-locationflags",	"Indicateurs d'emplacement d'installation"},

	{"revisionVersionEr",		"Cette version de prodreg est trop ancienne pour lire votre fichier de Base d'enregistrement."},

	{"badChosenIDEr",		"Votre ID doit être un entier de neuf chiffres compris entre 100000000 et 999999999, pas `{0}`."},

    };
}
